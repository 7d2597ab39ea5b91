/*
 * Clears the activity's back-press flag when the delayed message arrives, which closes the two-tap
 * exit window.
 */
package com.lanneto;

import android.os.Handler;
import android.os.Message;

class BackExitHandler extends Handler {

	final MainActiivity	activity;

	BackExitHandler(MainActiivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.backPressed = false;
	}
}
