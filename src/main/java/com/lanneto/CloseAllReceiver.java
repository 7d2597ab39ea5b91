/*
 * Handles the "action_close_all" broadcast by cancelling the app notification and finishing the
 * activity. MainActiivity registers it in onResume and unregisters it in onPause.
 */
package com.lanneto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.notification.NotificationHelper;

class CloseAllReceiver extends BroadcastReceiver {

	final MainActiivity	activity;

	CloseAllReceiver(MainActiivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationHelper.cancelNotification(context);
		activity.finish();
	}
}
