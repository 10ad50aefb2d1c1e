/*
 * Gson-mapped day entry with an id, a date, subh and iftor time strings, an integer city and a day
 * string. It also has a takvim list of the same type, so one parsed object can carry many day
 * entries. JSON keys come from the SerializedName values, so renaming a Java field keeps parsing
 * intact but changing an annotation value does not. toString logs the fields as a side effect and
 * returns the default Object text.
 */
package ru.garvofen.salattime.models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RamazonModel {
	@SerializedName("id")
	private int mId;
	@SerializedName("date")
	private String mDate;
	@SerializedName("subh")
	private String mSubh;
	@SerializedName("iftor")
	private String mIftor;
	@SerializedName("city")
	private int mCity;
	/**
	 * The six-argument constructor never sets this, so getTakvim returns null for entries built in
	 * code.
	 */
	@SerializedName("takvim")
	private List<RamazonModel> mTakvim;
	@SerializedName("day")
	private String mDay;
	
	public RamazonModel() {}
	
	public RamazonModel(int id, String date, String subh, String iftor, int city, String day) {
		this.mId = id;
		this.mDate = date;
		this.mSubh = subh;
		this.mIftor = iftor;
		this.mCity = city;
		this.mDay = day;
	}
	
	public String getDay() {
		return mDay;
	}
	
	public void setDay(String day) {
		this.mDay = day;
	}
	
	public void setCity(int city) {
		this.mCity = city;
	}
	
	public int getCity() {
		return mCity;
	}
	
	public String getDate() {
		return mDate;
	}
	
	public void setDate(String date) {
		this.mDate = date;
	}
	
	public int getId() {
		return mId;
	}
	
	public void setId(int id) {
		this.mId = id;
	}
	
	public String getIftor() {
		return mIftor;
	}
	
	public void setIftor(String iftor) {
		this.mIftor = iftor;
	}
	
	public String getSubh() {
		return mSubh;
	}
	
	public void setSubh(String subh) {
		this.mSubh = subh;
	}
	
	public List<RamazonModel> getTakvim() {
		return mTakvim;
	}
	
	public void setTakvim(List<RamazonModel> takvim) {
		this.mTakvim = takvim;
	}
	
	@Override
	public String toString() {
		Log.d("Takvim", "Id=" + getId() + " Date=" + getDate() + " Subh=" + getSubh() + " iftor=" + getIftor() + " iftor=" + getIftor() + " day=" + getDay());
		return super.toString();
	}
}
