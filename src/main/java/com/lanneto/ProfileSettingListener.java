/*
 * Handles the update dialog's result: confirming resets the profile tab, and choosing later does
 * nothing.
 */
package com.lanneto;

import com.lanneto.setting.UpdateDialogListener;

class ProfileSettingListener implements UpdateDialogListener {

	final MainActiivity	activity;

	ProfileSettingListener(MainActiivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateLater() {

	}

	@Override
	public void onUpdateConfirmed() {
		activity.contentFragment.resetTab("com.lanneto.TAG_PROFILE");
	}
}
