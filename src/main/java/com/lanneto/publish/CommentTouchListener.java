/*
 * Drives the comment input from touches on the text field. A down shows the input layout and
 * keyboard; an up or a cancel closes the emoticon panel.
 */
package com.lanneto.publish;

import android.view.MotionEvent;
import android.view.View;

import com.lanneto.util.Logger;

class CommentTouchListener implements View.OnTouchListener {
	final PublishLannetoActivity activity;
	
	CommentTouchListener(PublishLannetoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Logger.error("dev, action up...");
			activity.hideEmotionPanel();
			break;
		case MotionEvent.ACTION_DOWN:
			Logger.error("dev, action down...");
			activity.showCommentInput();
			break;
		}
		// Returning false lets the EditText still handle the touch itself, for example to place
		// the cursor.
		return false;
	}
}
