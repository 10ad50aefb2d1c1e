/*
 * Mutable record of an id, a chapter name and an integer duaCategoryId kept alongside the id.
 */
package ru.garvofen.salattime.models;

public class DuaChaptersModel {
	private int id;
	private int duaCategoryId;
	private String duaChapterName;

	public DuaChaptersModel() {
	}

	/**
	 * Both leading arguments are ints, so order matters: (5, 2, name) gives id 5 and duaCategoryId
	 * 2, and a swap still compiles.
	 */
	public DuaChaptersModel(int id, int duaCategoryId, String duaChapterName) {
		this.id = id;
		this.duaCategoryId = duaCategoryId;
		this.duaChapterName = duaChapterName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDuaCategoryId(int duaCategoryId) {
		this.duaCategoryId = duaCategoryId;
	}

	public int getDuaCategoryId() {
		return duaCategoryId;
	}

	public void setDuaChapterName(String duaChapterName) {
		this.duaChapterName = duaChapterName;
	}

	public String getDuaChapterName() {
		return duaChapterName;
	}
}
