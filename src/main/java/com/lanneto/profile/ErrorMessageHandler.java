/*
 * Drives the edit screen's tip view from messages: what 1 hides it, what 2 shows it with the
 * error_not_match text, and any other value is ignored.
 */
package com.lanneto.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanneto.R;

class ErrorMessageHandler extends Handler {
    final EditProfileActivity activity;
    
    ErrorMessageHandler(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.tipView.setVisibility(View.GONE);
            break;
        case 2:
            activity.tipView.setVisibility(View.VISIBLE);
            activity.tipView.setText(R.string.error_not_match);
            break;
        }
    }

}
