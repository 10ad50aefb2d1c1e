/*
 * Mutable record holding one text in three string forms (arabic, transcript, tajik), with an id, a
 * separate duaId, a chapter id and an optional chapter name. Which identifiers get filled depends
 * on the constructor used.
 */
package ru.garvofen.salattime.models;

public class DuaModel {
	private int id;
	private int duaId;
	private int duaChapterId;
	private String duaTranscript;
	private String duaArabic;
	private String duaTajik;
	/**
	 * No constructor sets this, so it stays null until setChapterName is called.
	 */
	private String chapterName;

	public DuaModel() {
	}

	/**
	 * Leaves duaId at 0 and chapterName null. Arabic comes before transcript here, unlike the
	 * field order, so swapped string arguments compile silently.
	 */
	public DuaModel(int id, int duaChapterId, String duaArabic, String duaTranscript, String duaTajik) {
		this.id = id;
		this.duaChapterId = duaChapterId;
		this.duaArabic = duaArabic;
		this.duaTranscript = duaTranscript;
		this.duaTajik = duaTajik;
	}

	/**
	 * Sets only duaId and duaChapterId. The id stays 0 and every string stays null, so the text
	 * getters return null until set.
	 */
	public DuaModel(int duaId, int duaChapterId) {
		this.duaId = duaId;
		this.duaChapterId = duaChapterId;
	}

	public int getDuaId() {
		return duaId;
	}

	public void setDuaId(int duaId) {
		this.duaId = duaId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDuaArabic(String duaArabic) {
		this.duaArabic = duaArabic;
	}

	public void setDuaChapterId(int duaChapterId) {
		this.duaChapterId = duaChapterId;
	}

	public void setDuaTajik(String duaTajik) {
		this.duaTajik = duaTajik;
	}

	public void setDuaTranscript(String duaTranscript) {
		this.duaTranscript = duaTranscript;
	}

	public int getId() {
		return id;
	}

	public int getDuaChapterId() {
		return duaChapterId;
	}

	public String getDuaArabic() {
		return duaArabic;
	}

	public String getDuaTajik() {
		return duaTajik;
	}

	public String getDuaTranscript() {
		return duaTranscript;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterName() {
		return chapterName;
	}
}
