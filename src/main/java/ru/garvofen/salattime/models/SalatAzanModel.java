/*
 * Mutable record describing an azan audio choice: a recitator name, an int preview value, a remote
 * url, a downloaded file path and int flags for downloadable and downloaded, tied to a salat
 * position. The two constructors fill different subsets, one keyed by salat position and one by
 * recitator with flags. toString writes the name and path to the debug log and returns the default
 * Object text.
 */
package ru.garvofen.salattime.models;

import android.util.Log;

public class SalatAzanModel {
	private int id;
	private int salatPosition;
	private String azanDownloadedFilePath;
	/**
	 * Despite the name this is an int. Both constructors take it as an int, and nothing here
	 * converts it.
	 */
	private int azanPreviewPath;
	private String azanRecitator;
	private String azanUrl;
	/**
	 * Both flags are ints rather than booleans, and no allowed range is checked here.
	 */
	private int isDownloaded;
	/**
	 * Public, so it can be written directly as well as through setIsDownloadable; both change the
	 * same field.
	 */
	public int isDownloadable;
	/**
	 * This class has no setter for it, so getIsSelected returns false for every instance.
	 */
	private boolean isSelected = false;

	public SalatAzanModel() {
	}

	/**
	 * Leaves recitator null, and id and both flags at 0.
	 */
	public SalatAzanModel(int salatPosition, int azanPreviewPath, String azanDownloadedFilePath, String azanUrl) {
		this.salatPosition = salatPosition;
		this.azanPreviewPath = azanPreviewPath;
		this.azanDownloadedFilePath = azanDownloadedFilePath;
		this.azanUrl = azanUrl;
	}

	/**
	 * Leaves salatPosition and id at 0.
	 */
	public SalatAzanModel(String azanRecitator, int azanPreviewPath, int isDownloadable, int isDownloaded, String azanDownloadedFilePath, String azanUrl) {
		this.azanRecitator = azanRecitator;
		this.azanPreviewPath = azanPreviewPath;
		this.isDownloadable = isDownloadable;
		this.isDownloaded = isDownloaded;
		this.azanDownloadedFilePath = azanDownloadedFilePath;
		this.azanUrl = azanUrl;
	}

	public int getSalatPosition() {
		return salatPosition;
	}

	public void setSalatPosition(int salatPosition) {
		this.salatPosition = salatPosition;
	}

	public void setAzanDownloadedFilePath(String azanDownloadedFilePath) {
		this.azanDownloadedFilePath = azanDownloadedFilePath;
	}

	public String getAzanDownloadedFilePath() {
		return azanDownloadedFilePath;
	}

	public String getAzanRecitator() {
		return azanRecitator;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAzanRecitator(String azanRecitator) {
		this.azanRecitator = azanRecitator;
	}

	public int getAzanPreviewPath() {
		return azanPreviewPath;
	}

	public void setAzanPreviewPath(int azanPreviewPath) {
		this.azanPreviewPath = azanPreviewPath;
	}

	public void setIsDownloadable(int isDownloadable) {
		this.isDownloadable = isDownloadable;
	}

	public void setIsDownloaded(int isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public int getIsDownloadable() {
		return isDownloadable;
	}

	public int getIsDownloaded() {
		return isDownloaded;
	}

	public String getAzanUrl() {
		return azanUrl;
	}

	public void setAzanUrl(String azanUrl) {
		this.azanUrl = azanUrl;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	@Override
	public String toString() {

		Log.d("MYMY", "AllAzans\n" +
				" Name=" + getAzanRecitator() + "\n" +
				"filePath=" + getAzanDownloadedFilePath()
		);
		return super.toString();

	}
}
