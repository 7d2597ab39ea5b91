/*
 * Opens LoginActivity from the saved-account screen with the from-history extra set, so the login
 * form shows its back button. This screen is not finished.
 */
package com.lanneto.login;

import android.content.Intent;
import android.view.View;

class SwitchAccountListener implements View.OnClickListener {
	final LoginHistoryActivity activity;
	
	SwitchAccountListener(LoginHistoryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent goToLogin = new Intent(this.activity, LoginActivity.class);
        goToLogin.putExtra("com.lanneto.ACTION_LOGIN_FROM_HISTORY", true);
        activity.startActivityWithAnimation(goToLogin);		
	}

}
