/*
 * Login button handler for the saved-account screen. It logs in the stored account with the
 * password the user typed.
 */
package com.lanneto.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanneto.util.AppConfig;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;

class HistoryLoginListener implements View.OnClickListener {
	final LoginHistoryActivity activity;
	final EditText passwordEdit;
	final String account;
	
	HistoryLoginListener(LoginHistoryActivity activity,
			EditText passwordEdit,final String account){
		this.activity=activity;
		this.passwordEdit=passwordEdit;
		this.account=account;
	}
	
	@Override
	public void onClick(View view) {
		String password = passwordEdit.getText().toString();
		// An empty password does nothing: focus does not move and no message is shown. Unlike the
		// main login form, the password is not trimmed.
		if (!TextUtils.isEmpty(password)) {
			NetworkManager api = (NetworkManager) ParserRegistry.getInstance()
					.getPayload();
			
			// The global login name is set before the request is sent.
			AppConfig.loginName =account;
			
			// The password goes out in two forms: Base64 of its default-charset bytes, and the
			// upper-cased result of Md5Util.md5.
			final String oriPassword = Base64Encoder.encodeToString(Base64Encoder
					.encode(password.getBytes()));
			final String md5Pwd = Md5Util.md5(password).toUpperCase();
			api.login(account, md5Pwd, oriPassword, new LoginCallback(activity));
		}
	}

}
