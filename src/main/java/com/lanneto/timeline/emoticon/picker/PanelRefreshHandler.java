/*
 * On any message, invalidates whichever of the panel's two pagers is visible so it redraws. The
 * message content is ignored, and a hidden pager is left alone.
 */
package com.lanneto.timeline.emoticon.picker;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PanelRefreshHandler extends Handler {
	
	final EmoticonPanel panel ;

	PanelRefreshHandler(EmoticonPanel panel) {
		this.panel = panel;
	}
	@Override
	public void handleMessage(Message msg) {
		if (panel.recentPager.getVisibility() == View.VISIBLE) {
			// 第二个panel可见，刷新第二个
			panel.recentPager.invalidate();
		}
		
		if (panel.defaultPager.getVisibility() == View.VISIBLE) {
			// 第一个panel可见，刷新第一个
			panel.defaultPager.invalidate();
		}
	
	}
}
