/*
 * Gson-mapped prayer-time row for one region and date. For fajr, zuhr, asr, maghrib, isha and
 * shuruq it holds a real time and an end time, read from keys such as fajr and fajr_end. All times
 * stay strings, so comparison or arithmetic is left to callers. The five start fields and id sit
 * outside the JSON key annotations and are handled differently.
 */
package ru.garvofen.salattime.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeModel {
	/**
	 * Expose only takes effect when the Gson instance is built to honour it. In that mode every
	 * field without Expose, which is all the others here, would be skipped.
	 */
	@Expose(serialize = false)
	private int id;
	@SerializedName("region")
	private String regionId;
	@SerializedName("date")
	private String date;
	@SerializedName("fajr")
	private String fajrReal;
	@SerializedName("fajr_end")
	private String fajrEnd;
	@SerializedName("zuhr")
	private String zuhrReal;
	@SerializedName("zuhr_end")
	private String zuhrEnd;
	@SerializedName("asr")
	private String asrReal;
	@SerializedName("asr_end")
	private String asrEnd;
	@SerializedName("maghrib")
	private String maghribReal;
	@SerializedName("maghrib_end")
	private String maghribEnd;
	@SerializedName("isha")
	private String ishaReal;
	@SerializedName("isha_end")
	private String ishaEnd;
	@SerializedName("shuruq")
	private String shuruqReal;
	@SerializedName("shuruq_end")
	private String shuruqEnd;

	/**
	 * These have no key annotation, no constructor argument and no accessor in this class. They
	 * stay null unless Gson fills them from JSON keys matching their field names.
	 */
	private String fajrStart;
	private String zuhrStart;
	private String asrStart;
	private String maghribStart;
	private String ishaStart;

	public TimeModel() {
	}
	
	/**
	 * The order is region, date, then real/end pairs for fajr, zuhr, asr, maghrib and isha, with
	 * shuruq last. All fourteen are strings, so a swapped pair compiles silently.
	 */
	public TimeModel(String regionId, String date,
					 String fajrReal, String fajrEnd,
					 String zuhrReal, String zuhrEnd,
					 String asrReal, String asrEnd,
					 String maghribReal, String maghribEnd,
					 String ishaReal, String ishaEnd, String shuruqReal, String shuruqEnd) {
		this.regionId = regionId;
		this.date = date;
		this.fajrReal = fajrReal;
		this.fajrEnd = fajrEnd;
		this.zuhrReal = zuhrReal;
		this.zuhrEnd = zuhrEnd;
		this.asrReal = asrReal;
		this.asrEnd = asrEnd;
		this.maghribReal = maghribReal;
		this.maghribEnd = maghribEnd;
		this.ishaReal = ishaReal;
		this.ishaEnd = ishaEnd;
		this.shuruqReal = shuruqReal;
		this.shuruqEnd = shuruqEnd;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIshaEnd(String ishaEnd) {
		this.ishaEnd = ishaEnd;
	}
	
	public String getFajrEnd() {
		return fajrEnd;
	}
	
	public String getFajrReal() {
		return fajrReal;
	}
	
	public String getZuhrEnd() {
		return zuhrEnd;
	}
	
	public String getZuhrReal() {
		return zuhrReal;
	}
	
	public String getAsrEnd() {
		return asrEnd;
	}
	
	public String getAsrReal() {
		return asrReal;
	}
	
	public String getMaghribReal() {
		return maghribReal;
	}
	
	public String getMaghribEnd() {
		return maghribEnd;
	}
	
	public String getIshaEnd() {
		return ishaEnd;
	}
	
	public String getIshaReal() {
		return ishaReal;
	}
	
	public String getRegionId() {
		return regionId;
	}
	
	/**
	 * The name differs from the field and from setDate; it returns the stored date string
	 * unchanged.
	 */
	public String getSalatDate() {
		return date;
	}
	
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	
	public void setAsrReal(String asrReal) {
		this.asrReal = asrReal;
	}
	
	public void setFajrReal(String fajrReal) {
		this.fajrReal = fajrReal;
	}
	
	public void setZuhrReal(String zuhrReal) {
		this.zuhrReal = zuhrReal;
	}
	
	public void setMaghribReal(String maghribReal) {
		this.maghribReal = maghribReal;
	}
	
	public void setIshaReal(String ishaReal) {
		this.ishaReal = ishaReal;
	}
	
	public void setAsrEnd(String asrEnd) {
		this.asrEnd = asrEnd;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setFajrEnd(String fajrEnd) {
		this.fajrEnd = fajrEnd;
	}
	
	public void setZuhrEnd(String zuhrEnd) {
		this.zuhrEnd = zuhrEnd;
	}
	
	public void setMaghribEnd(String maghribEnd) {
		this.maghribEnd = maghribEnd;
	}

	public String getShuruqReal() {
		return shuruqReal;
	}

	public String getShuruqEnd() {
		return shuruqEnd;
	}

	public void setShuruqEnd(String shuruqEnd) {
		this.shuruqEnd = shuruqEnd;
	}

	public void setShuruqReal(String shuruqReal) {
		this.shuruqReal = shuruqReal;
	}

	/**
	 * Returns the default Object text of class name and hash, not the time values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
