/*
 * Confirm button of the logout dialog. It runs LogoutHelper with the application context, then
 * dismisses the dialog and finishes SettingActivity.
 */
package com.lanneto.setting;

import android.content.DialogInterface;

import com.lanneto.LannetoApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LogoutConfirmListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogoutHelper helper = new LogoutHelper();
		// Uses the application context rather than this activity, which finishes right after the
		// helper has started a new task.
		helper.logout(LannetoApplication.getContext());

		dialog.dismiss();

		// 关闭掉当前界面
		activity.finish();
	}
}
