/*
 * Stand-in for the library com.intrusoft.sectionedrecyclerview, which no registry serves:
 * written from how SalatSectionHeader uses it. A section of a sectioned list and its children.
 */
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {

    List<C> getChildItems();
}
