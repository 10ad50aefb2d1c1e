/*
 * Gson-mapped city record holding an integer id and a name, each read from its own JSON key, plus
 * a nested list of the same type under key city that has a setter but no getter here. The
 * no-argument constructor leaves the id 0 and the name null.
 */
package ru.garvofen.salattime.models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityModel {
	@SerializedName("city")
	private List<CityModel> mCity;
	@SerializedName("city_id")
	private int mCityId;
	@SerializedName("city_name")
	private String mCityName;
	public CityModel() {}
	public CityModel(int cityId, String cityName) {
		this.mCityId = cityId;
		this.mCityName = cityName;
	}
	
	public int getCityId() {
		return mCityId;
	}
	
	public void setCityId(int cityId) {
		this.mCityId = cityId;
	}
	
	public void setCity(List<CityModel> city) {
		this.mCity = city;
	}
	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}
	public String getCityName() {
		return mCityName;
	}
	
	/**
	 * Each call writes the id and name to the debug log as a side effect, then returns the default
	 * Object text of class name and hash, not the fields.
	 */
	@Override
	public String toString() {
		Log.d("City", "CityId: " + getCityId() + "\n" +
				"CityName: " + getCityName());
		return super.toString();
	}
}
