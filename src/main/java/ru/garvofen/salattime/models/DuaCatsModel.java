/*
 * Mutable record pairing an integer id with a name string and an image string. The no-argument
 * constructor leaves id 0 and both strings null until the setters fill them.
 */
package ru.garvofen.salattime.models;

public class DuaCatsModel {
	private int id;
	private String duaCatName;
	private String duaCatImage;

	public DuaCatsModel() {
	}

	public DuaCatsModel(int id, String duaCatName, String duaCatImage) {
		this.id = id;
		this.duaCatName = duaCatName;
		this.duaCatImage = duaCatImage;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDuaCatImage(String duaCatImage) {
		this.duaCatImage = duaCatImage;
	}

	public String getDuaCatImage() {
		return duaCatImage;
	}

	public String getDuaCatName() {
		return duaCatName;
	}

	public void setDuaCatName(String duaCatName) {
		this.duaCatName = duaCatName;
	}
}
