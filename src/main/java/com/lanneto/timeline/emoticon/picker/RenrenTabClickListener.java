/*
 * Switches the picker to the default pager. It hides the recent pager and the hint, and attaches
 * getDefaultAdapter, which may rebuild the pages. It shows the dots with the first one selected
 * and leaves only the recent-tab button clickable.
 */
package com.lanneto.timeline.emoticon.picker;

import android.view.View;

class RenrenTabClickListener implements View.OnClickListener{

	final EmoticonPanel panel;
	RenrenTabClickListener(EmoticonPanel panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		/* 点击默认表情 */
		panel.recentPager.setVisibility(View.GONE);
		panel.defaultPager.setVisibility(View.VISIBLE);
		panel.toastView.setVisibility(View.GONE);
		panel.defaultPager.setAdapter(panel.getDefaultAdapter());
		panel.switchPoint.setVisibility(View.VISIBLE);
		panel.selectPoint(0);
		panel.commentEmotionButton.setClickable(true);
		panel.renrenEmotionButton.setClickable(false);
	}

}
