/*
 * Reports the result of a password change. Both the success and failure paths dismiss the progress
 * dialog first; on success it shows a toast and closes the screen.
 */
package com.lanneto.profile;

import android.app.ProgressDialog;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.contact.ProgressDialogs;

class PasswordChangeCallback implements FailureCallback {
    final EditProfileActivity activity;
    final ProgressDialog dialog;
    
    PasswordChangeCallback(EditProfileActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errCode, String msg) {
        ProgressDialogs.dismissSafely(dialog);
        // Only error code 4444 gives feedback: a toast and focus on the old-password field. Any
        // other failure just closes the dialog without a message.
        if (errCode == 4444) {
            AppUtils.showToast(R.string.error_old_pwd_incorrect, 0);
            activity.oldPasswordEdit.requestFocus();
        }
    }

    @Override
    public void onSuccess(Object response) {
        Logger.info("dev, modify password success~");
        ProgressDialogs.dismissSafely(dialog);
        AppUtils.showToast(R.string.modify_pwd_success, 0);
        activity.finishWithAnimation();
    }

}
