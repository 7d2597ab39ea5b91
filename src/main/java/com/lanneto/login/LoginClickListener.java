/*
 * Checks the login form and starts the login request with a LoginCallback on the login activity.
 */
package com.lanneto.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;
import com.lanneto.network.NetworkManager;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final EditText accountEdit;
	final EditText passwordEdit;
	final NetworkManager api;
	
	LoginClickListener(LoginActivity activity,EditText accountEdit,EditText passwordEdit,NetworkManager api){
		this.activity=activity;
		this.accountEdit=accountEdit;
		this.passwordEdit=passwordEdit;
		this.api=api;
	}
	
	@Override
	public void onClick(View v) {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		final String account = accountEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		// The account is checked before the password. The first empty field gets focus and a
		// keyboard toggle, and nothing is sent.
		if (TextUtils.isEmpty(account)) {
			accountEdit.requestFocus();
			AppUtils.toggleKeyboard(accountEdit);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			passwordEdit.requestFocus();
			AppUtils.toggleKeyboard(passwordEdit);
			return;
		}
		AppConfig.loginName =account;
		// The password is sent both as Base64 and as the upper-cased Md5Util result. The
		// LoginCallback shows its progress dialog as soon as it is constructed, before the request
		// goes out.
		final String oriPassword = Base64Encoder.encodeToString(Base64Encoder.encode(password.getBytes()));
		final String md5Pwd = Md5Util.md5(password).toUpperCase();
		api.login(account, md5Pwd, oriPassword, new LoginCallback(this.activity));
	}
}
