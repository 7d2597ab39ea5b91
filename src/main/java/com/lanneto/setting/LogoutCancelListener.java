/*
 * Cancel button of the logout dialog in SettingActivity. Dismissing the dialog is its only effect,
 * so the user stays signed in.
 */
package com.lanneto.setting;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LogoutCancelListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
