/*
 * Holds one text string, set once in the constructor; the class has no setter.
 */
package ru.garvofen.salattime.models;

public class NamesOfAllahModel {
	private String mText;
	
	public NamesOfAllahModel(String text) {
		this.mText = text;
	}
	
	public String getText() {
		return mText;
	}
}
