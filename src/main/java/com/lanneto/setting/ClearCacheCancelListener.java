/*
 * Cancel button of the clear-cache dialog in SettingActivity. It only dismisses the dialog, so the
 * disk cache and the size label stay as they were.
 */
package com.lanneto.setting;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ClearCacheCancelListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
