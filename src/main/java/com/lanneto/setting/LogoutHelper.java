/*
 * Ends the signed-in session in a fixed order. It stops push work and unbinds push, broadcasts a
 * location stop, clears the cached user, broadcasts a close-all, and starts the login history
 * screen as a fresh task. Only then does it clear local user data and reset AppConfig.
 */
package com.lanneto.setting;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.lanneto.util.AppConfig;
import com.lanneto.login.LoginHistoryActivity;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.network.UserManager;

public class LogoutHelper {
	// not implemented
	private void onLogoutCleanup() {
	}

	/**
	 * 清理和用户相关的本地数据
	 * 
	 * @param context
	 */
	private void clearUserData(Context context) {
		ResponseParser responseParser = (ResponseParser) ParserRegistry.getInstance().getRequest();
		responseParser.clearLittdeos(context);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 */
	public void logout(Context context) {
		PushManager.stopWork(context);

		NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
		networkManager.unbindPush();

		// 停止定位
		context.sendBroadcast(new Intent("com.lanneto.ACTION_STOP_LOCATION"));

		UserManager userManager = (UserManager) ParserRegistry.getInstance().getSession();
		userManager.clearCachedUser(context);

		// 关闭所有界面
		Intent closeAll = new Intent("action_close_all");
		// Every screen that listens for this action is asked to close before the login screen
		// starts.
		context.sendBroadcast(closeAll);

		Intent intent = new Intent(context, LoginHistoryActivity.class);
		// NEW_TASK is needed because the context need not be an activity; LogoutConfirmListener
		// passes the application context. CLEAR_TASK drops the old back stack, so back cannot
		// return to a signed-in screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // 很重要，否则出异常
		context.startActivity(intent);

		// Local data is cleared only after the login screen has been launched, and AppConfig.reset
		// runs last of all.
		clearUserData(context);

		onLogoutCleanup();

		AppConfig.reset();
	}
}
