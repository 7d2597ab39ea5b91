/*
 * Success handler for the feedback request. It dismisses and clears the progress dialog the send
 * listener showed, toasts success, and finishes FeedbackActivity.
 */
package com.lanneto.setting;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;

class FeedbackSendCallback implements SuccessCallback {
	final FeedbackActivity activity;

	FeedbackSendCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		// The null check covers a dialog that was never created or was already cleared.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		AppUtils.showToast(R.string.feedback_success, Toast.LENGTH_SHORT);
		activity.finish();
	}
}
