/*
 * Mutable record of a salat position and a received date string, plus an id filled only through
 * setId. The constructor takes the date first and the position second, the reverse of the field
 * order.
 */
package ru.garvofen.salattime.models;

public class SalatAzanReceivedModel {
	private int id;
	private int salatPosition;
	private String receivedDate;

	public SalatAzanReceivedModel() {
	}

	public SalatAzanReceivedModel(String receivedDate, int salatPosition) {
		this.salatPosition = salatPosition;
		this.receivedDate = receivedDate;
	}

	public int getSalatPosition() {
		return salatPosition;
	}

	public int getId() {
		return id;
	}

	public String getReceivedDate() {
		return receivedDate;
	}

	public void setSalatPosition(int salatPosition) {
		this.salatPosition = salatPosition;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
	}
}
