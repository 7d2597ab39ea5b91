/*
 * Right-hand title action of LoginActivity. It opens RegisterActivity with the base activity's
 * animation and leaves the login screen on the stack.
 */
package com.lanneto.login;

import android.content.Intent;
import android.view.View;

class RegisterOpenListener implements View.OnClickListener {
	final LoginActivity activity;
	RegisterOpenListener(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityWithAnimation(intent);
	}

}
