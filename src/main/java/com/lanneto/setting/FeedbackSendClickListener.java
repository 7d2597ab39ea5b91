/*
 * Handles the send action. It checks the network, trims both fields and validates them through the
 * activity; only valid input shows a cancelable spinner, stores the contact for next time and
 * sends.
 */
package com.lanneto.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.lanneto.R;
import com.lanneto.util.AppUtils;

class FeedbackSendClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSendClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showToast(R.string.prompt_net, 1000);
			return;
		}

		// Trimming first means content made only of whitespace counts as empty in validateInput.
		String content = activity.contentEdit.getEditableText().toString().trim();
		String contact = activity.contactEdit.getEditableText().toString().trim();

		if (activity.validateInput(contact, content)) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();

			// The contact is saved before the request, so it is kept for next time even if the
			// send never succeeds.
			AppUtils.putStringPref("last_feedback_contact", contact);
			activity.sendFeedback(contact, content);
		}
	}
}
