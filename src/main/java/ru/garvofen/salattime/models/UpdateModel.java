/*
 * Gson-mapped pair of strings read from keys content and app_version. The version stays text, so
 * any comparison is up to the caller.
 */
package ru.garvofen.salattime.models;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {
	@SerializedName ("content")
	private String appContent;
	@SerializedName ("app_version")
	private String appVersion;
	
	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public String getAppContent() {
		return appContent;
	}
	
	public String getAppVersion() {
		return appVersion;
	}
}
