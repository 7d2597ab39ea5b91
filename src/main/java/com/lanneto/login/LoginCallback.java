/*
 * Handles the result of a login request for any BaseActivity. The constructor shows a progress
 * dialog right away. onSuccess saves the account and the token time, starts push, dismisses the
 * dialog on the UI thread, and moves on to the wizard or the main screen. Each onFailure overload
 * dismisses the dialog and shows a toast.
 */
package com.lanneto.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.lanneto.LannetoApplication;
import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.contact.ProgressDialogs;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.push.PushHelper;

import org.json.JSONObject;

public class LoginCallback implements LoginListener {
	protected BaseActivity activity;
	ProgressDialog progressDialog;
	
	/**
	 * Only ever set to false in this class, so onSuccess takes the JSON-parsing branch.
	 */
	private boolean isTokenRefresh;
	
	public LoginCallback(BaseActivity activity) {
		this.activity = activity;
		this.isTokenRefresh = false;
		//构造的第一时间显示 
		progressDialog = ProgressDialogs.createProgressDialog(activity);
		progressDialog.show();
	}
	
	private void startPushService(){
		// 开启Push服务
		PushManager.startWork(LannetoApplication.getContext(),
		0, PushHelper.readMetaData(activity,
		"api_key"));
	}

	public void onStart(Object bindData) {
	}
	@Override
	public void onSuccess(Object user) {
		// The time is saved first, before the payload is parsed.
		AppUtils.putLongPref("com.lanneto.LAST_TOKEN_TIME_KEY", System.currentTimeMillis());
		UserManager userManager = (UserManager) ParserRegistry.getInstance().getSession();
		
		//解析到account
		Account account;
		if (isTokenRefresh) {
			// On the refresh path the payload is a token String that updates the cached account.
			// An empty token keeps the old one.
			String newAccessToken = (String) user;
			account = userManager.getCachedUser(activity);
			if (!TextUtils.isEmpty(newAccessToken)) {
				Logger.info("dev, newAccessToken received");
				AppConfig.accessToken = newAccessToken;
				account.setAccessToken(newAccessToken);
			}
		} else {
			account = userManager.parseUser(activity, (JSONObject) user);
			// WelcomeActivity treats status 1 as a valid saved login.
			account.setStatus(1);
		}
		userManager.saveUser(activity, account);
		startPushService();		
		dismissDialog();
		navigateAfterLogin();
	}
	
	private void dismissDialog(){
		// Posted through runOnUiThread so the dialog is only touched on the UI thread, whichever
		// thread delivers the callback.
		activity.runOnUiThread(new DismissDialogTask(this));
	}

	//点击登录界面之后跳转
	protected void navigateAfterLogin() {
		Intent intent = null;
		boolean showWizard = AppUtils.isFirstRunAfterUpdate(activity);
		if (showWizard) {
			intent = new Intent(activity, WizardActivity.class);
		} else {
			intent = new Intent(activity, MainActiivity.class);
			// The main screen clears the task so that back cannot return to login. The wizard
			// starts without flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		activity.startActivity(intent);
		// The calling screen is finished on either path.
		activity.finish();
	}
	//带上原因的回调状态
	@Override
	public void onFailure(int statusCode, String reason) {
		dismissDialog();
		// Codes 1 and 2 show a short login-failed toast. Code 3 shows a server error and still
		// navigates onward. Any other code only shows the server error.
		switch (statusCode) {
		case 1:
		case 2:
			AppUtils.showToast(R.string.login_failed, Toast.LENGTH_SHORT);
			break;
		case 3:
			AppUtils.showToast(R.string.connect_server_error, Toast.LENGTH_LONG);
			navigateAfterLogin();
			break;
		default:
			// 其他错误
			AppUtils.showToast(R.string.connect_server_error, Toast.LENGTH_LONG);
			break;
		}
	}
	
	@Override
	public void onFailure(long statusCode, String reason) {
		dismissDialog();
		AppUtils.showToast(reason, Toast.LENGTH_LONG);
	}

}
