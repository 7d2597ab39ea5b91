/*
 * Opens RegisterActivity with the base activity's transition animation when the register button on
 * the saved-account screen is tapped.
 */
package com.lanneto.login;

import android.content.Intent;
import android.view.View;

class HistoryRegisterListener implements View.OnClickListener {
	final LoginHistoryActivity activity;
	HistoryRegisterListener(LoginHistoryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityWithAnimation(intent);
	}
}
