/*
 * Dismisses the relogin dialog and logs out through LogoutHelper, passing the application context
 * rather than the activity.
 */
package com.lanneto;

import android.content.DialogInterface;

import com.lanneto.setting.LogoutHelper;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActiivity	activity;

	LogoutDialogListener(MainActiivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		new LogoutHelper().logout(LannetoApplication.getContext());
	}
}
