/*
 * Handles the outcome of the publish request. Success shows a toast, sets RESULT_OK and finishes
 * the activity, leaving the still-visible progress dialog to onDestroy. Failure shows a toast and
 * dismisses the dialog on the main thread, so the user can tap publish again.
 */
package com.lanneto.publish;

import android.app.Activity;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;

class PublishCallback implements FailureCallback {
	final PublishClickListener listener;
	
	PublishCallback(PublishClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(Object response) {
		AppUtils.showToast(R.string.publish_success, Toast.LENGTH_LONG);
		listener.activity.setResult(Activity.RESULT_OK);
		listener.activity.finishWithAnimation();
	}

	@Override
	public void onFailure(int status, String message) {
		AppUtils.showToast(R.string.publisher_failed, Toast.LENGTH_LONG);
		listener.activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
