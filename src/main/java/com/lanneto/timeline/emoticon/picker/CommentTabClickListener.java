/*
 * Switches the picker to the recent pager. It hides the default pager and drops its adapter, and
 * attaches getRecentAdapter. It shows the hint image when there are no recent pages, hides the
 * page dots, and leaves only the default-tab button clickable.
 */
package com.lanneto.timeline.emoticon.picker;

import android.view.View;

class CommentTabClickListener implements View.OnClickListener {
	
	final EmoticonPanel panel;
	CommentTabClickListener(EmoticonPanel panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		/* 点击近期表情 */
		/* 恢复左右可点击 */
		panel.defaultPager.setVisibility(View.GONE);
		panel.recentPager.setVisibility(View.VISIBLE);
		panel.defaultPager.setAdapter(null);
		panel.recentPager.setAdapter(panel.getRecentAdapter());
		if (panel.recentPager.getAdapter().getCount() == 0) {
			panel.toastView.setVisibility(View.VISIBLE);
		}
		panel.switchPoint.setVisibility(View.INVISIBLE);
		panel.commentEmotionButton.setClickable(false); 
		panel.renrenEmotionButton.setClickable(true);
	}

}
