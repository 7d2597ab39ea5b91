/*
 * Receives index-bar picks: a section number, and the touched letter.
 */
package com.lanneto.contact;

public interface SectionSelectorListener {
	public void onSectionSelected(int section);
	public void onLetterSelected(char letter);
}
