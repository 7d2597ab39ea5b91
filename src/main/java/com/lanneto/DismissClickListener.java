/*
 * Dismisses the given dialog on click. MainActiivity attaches it to the introduction dialog's
 * complete button.
 */
package com.lanneto;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final MainActiivity	activity;
	final Dialog		dialog;

	DismissClickListener(MainActiivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
