/*
 * Mutable record of a salat name, its time as a string and a notify flag. The no-argument
 * constructor leaves name and time null and notify false. Times stay text, so no parsing or
 * checking happens here.
 */
package ru.garvofen.salattime.models;

public class SalatModel {
	private String salatName;
	private String salatTime;
	private boolean notify = false;

	public SalatModel() {
	}

	public SalatModel(String salatName, String salatTime, boolean notify) {
		this.salatName = salatName;
		this.salatTime = salatTime;
		this.notify = notify;
	}

	public String getSalatName() {
		return salatName;
	}

	public void setSalatName(String salatName) {
		this.salatName = salatName;
	}

	public String getSalatTime() {
		return salatTime;
	}

	public void setSalatTime(String salatTime) {
		this.salatTime = salatTime;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
}
