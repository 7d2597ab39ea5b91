/*
 * Sends the three internal session broadcasts to the activity. Should-relogin opens the relogin
 * dialog, and clear-count reruns handlePushIntent with the broadcast intent. Token-expired opens a
 * separate non-cancelable expiry dialog whose OK logs out. Other actions and a null intent are
 * ignored.
 */
package com.lanneto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.view.DialogBuilder;

class ReloginReceiver extends BroadcastReceiver {

	final MainActiivity	activity;

	ReloginReceiver(MainActiivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if ("com.lanneto.action.ACTION_SHOULD_RELOGIN".equals(action)) {
			activity.showReloginDialog();
		} else if ("com.lanneto.action.ACTION_CLEAR_MSG_COUNT".equals(action)) {
			// The broadcast intent has the clear-count action, so handlePushIntent also zeroes the
			// stored notification count.
			activity.handlePushIntent(intent);
		}else if ("com.lanneto.action.ACTION_TOKEN_EXPIRED".equals(action)) {
			DialogBuilder dlgBuilder = new DialogBuilder(activity);

			dlgBuilder.setTitle(activity.getString(R.string.attention))
					.setMessage(activity.getString(R.string.login_expires_content))
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.setPositiveButton(activity.getString(R.string.ok), new ReloginDialogListener(this));

			dlgBuilder.build().show();
		}
	}
}
