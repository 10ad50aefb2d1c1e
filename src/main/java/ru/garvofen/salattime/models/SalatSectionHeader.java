/*
 * Section type for the sectioned RecyclerView library, pairing a header text with the child rows
 * the library reads through getChildItems.
 */
package ru.garvofen.salattime.models;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

public class SalatSectionHeader implements Section<SalatSectionChild> {
	List<SalatSectionChild> salatList;
	String sectionText;

	public SalatSectionHeader(List<SalatSectionChild> salatList, String sectionText) {
		// Keeps the caller's list reference, so later changes to that list show through
		// getChildItems.
		this.salatList = salatList;
		this.sectionText = sectionText;
	}

	@Override
	public List<SalatSectionChild> getChildItems() {
		return salatList;
	}

	public String getSectionText() {
		return sectionText;
	}
}
