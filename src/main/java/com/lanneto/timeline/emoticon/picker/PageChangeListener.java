/*
 * Keeps the page dots in step with defaultPager. Each newly selected page index goes to
 * EmoticonPanel.selectPoint, which highlights the matching dot, and scroll callbacks are ignored.
 */
package com.lanneto.timeline.emoticon.picker;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final EmoticonPanel panel;

	PageChangeListener(EmoticonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		panel.selectPoint(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}
}
