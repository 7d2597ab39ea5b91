/*
 * The work is split over two callbacks: onTextChanged rewrites the count and afterTextChanged
 * picks the colour. Both skip when the counter view has not been set yet.
 */
package com.lanneto.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the length counter in step with the content field, using FeedbackActivity.maxLength as
 * the limit.
 */
class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.counterTextView != null) {
			// With maxLength 200, a text of 201 characters shows red and one of 200 shows gray.
			if (s.length() > activity.maxLength) {
				activity.counterTextView.setTextColor(Color.RED);
			} else {
				activity.counterTextView.setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.counterTextView != null) {
			// Here s is the whole text after the change, so its length is the current total, shown
			// for example as "37/200".
			activity.counterTextView.setText(s.length() + "/" + activity.maxLength);
		}
	}
}
