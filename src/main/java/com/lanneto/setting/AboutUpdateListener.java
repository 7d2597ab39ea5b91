/*
 * Holds the AboutActivity that started a manual update check, and is handed to the update dialog
 * as its listener.
 */
package com.lanneto.setting;

class AboutUpdateListener implements UpdateDialogListener {
	final AboutActivity aboutActivity;

	AboutUpdateListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onUpdateConfirmed() {

	}

	@Override
	public void onUpdateLater() {

	}

}
