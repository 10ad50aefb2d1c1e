/*
 * Read-only pair of a salat id and name. The constructor takes the id first, unlike the field
 * order.
 */
package ru.garvofen.salattime.models;

public class SalatSectionChild {
	private String salatName;
	private int salatId;

	public SalatSectionChild(int salatId, String salatName) {
		this.salatName = salatName;
		this.salatId = salatId;
	}

	public String getSalatName() {
		return salatName;
	}

	public int getSalatId() {
		return salatId;
	}
}
