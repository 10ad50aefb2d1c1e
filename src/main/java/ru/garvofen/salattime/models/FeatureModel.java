/*
 * Title and subtitle pair with an optional Class reference. The two-argument constructor leaves
 * cls null, so callers of getCls must handle null.
 */
package ru.garvofen.salattime.models;

public class FeatureModel {
	private String featureTitle;
	private String featureSubtitle;
	/**
	 * Holds a Class object of any type, not an instance of it.
	 */
	private Class<?> cls;

	public FeatureModel(String featureTitle, String featureSubtitle) {
		this.featureTitle = featureTitle;
		this.featureSubtitle = featureSubtitle;
	}

	public FeatureModel(String featureTitle, String featureSubtitle, Class<?> cls) {
		this.featureTitle = featureTitle;
		this.featureSubtitle = featureSubtitle;
		this.cls = cls;
	}

	public String getFeatureSubtitle() {
		return featureSubtitle;
	}

	public String getFeatureTitle() {
		return featureTitle;
	}

	public void setFeatureSubtitle(String featureSubtitle) {
		this.featureSubtitle = featureSubtitle;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public void setFeatureTitle(String featureTitle) {
		this.featureTitle = featureTitle;
	}
}
