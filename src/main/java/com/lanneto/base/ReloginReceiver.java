/*
 * Turns a relogin or token-expired broadcast into a dialog on the activity it was built for.
 * Confirming either dialog logs the user out.
 */
package com.lanneto.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.R;
import com.lanneto.view.DialogBuilder;

class ReloginReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ReloginReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and an action other than the two handled below builds no
        // dialog.
        if (intent == null) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        String action = intent.getAction();
        if ("com.lanneto.action.ACTION_SHOULD_RELOGIN".equals(action)) {
            builder.setTitle(activity.getString(R.string.attention))
                    .setMessage(activity.getString(R.string.relogin_content)).setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(activity.getString(R.string.ok), new ReloginConfirmListener(this));
            builder.create().show();
        } else if ("com.lanneto.action.ACTION_TOKEN_EXPIRED".equals(action)) {
            // Same dialog as above but with the login-expired message, and its OK button goes to
            // TokenExpiredConfirmListener, which also logs out.
            builder.setTitle(activity.getString(R.string.attention))
                    .setMessage(activity.getString(R.string.login_expires_content)).setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(activity.getString(R.string.ok), new TokenExpiredConfirmListener(this));
            builder.create().show();
        }
    }
}
