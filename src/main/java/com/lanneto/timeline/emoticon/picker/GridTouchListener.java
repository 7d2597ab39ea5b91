/*
 * Consumes move events on an emoticon grid so the grid never handles them itself. Every other
 * touch action passes through to normal handling.
 */
package com.lanneto.timeline.emoticon.picker;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {

	final EmoticonController controller;
	GridTouchListener(EmoticonController controller){
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_MOVE == event.getAction()) {
			return true;
		}
		return false;
	}
}
