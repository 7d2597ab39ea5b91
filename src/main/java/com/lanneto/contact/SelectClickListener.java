/*
 * Shows the activity's progress indicator and then asks the activity to request contacts when the
 * view is clicked.
 */
package com.lanneto.contact;

import android.view.View;

/**
 * @ clazz SelectClickListener
 */
class SelectClickListener implements View.OnClickListener {

	final SelectContactActivity activity;
	
	SelectClickListener(SelectContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showProgress();
		activity.requestContacts();
	}
}
