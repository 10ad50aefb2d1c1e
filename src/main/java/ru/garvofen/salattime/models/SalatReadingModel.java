/*
 * One item of a salat reading page: its kind from ItemType, and its text.
 */
package ru.garvofen.salattime.models;

public class SalatReadingModel {

	public enum ItemType {
		TYPE_IMAGE, TYPE_TEXT, TYPE_ARABIC_TEXT, TYPE_PLAYER, TYPE_TRANSCRIPTION, TYPE_NOTE
	}

	private ItemType type;
	private String text;

	public SalatReadingModel(ItemType type, String text) {
		this.type = type;
		this.text = text;
	}

	public ItemType getType() {
		return type;
	}
}
