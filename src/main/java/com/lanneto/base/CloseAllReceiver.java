/*
 * Receiver that finishes the activity it was built for when a broadcast reaches it. BaseActivity
 * registers it for action_close_all.
 */
package com.lanneto.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseAllReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    CloseAllReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
