/*
 * Consumes every touch on the panel's bottom bar, so the bar's own touch handling never runs.
 */
package com.lanneto.timeline.emoticon.picker;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	
	final EmoticonPanel panel ;

	TouchBlockListener(EmoticonPanel panel) {
		this.panel = panel;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
