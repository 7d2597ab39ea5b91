/*
 * Splash screen that picks the next destination after 1.5 seconds. Each onResume copies a saved
 * account with status 1 into AppConfig. It then posts one delayed message to WelcomeHandler, whose
 * code from 1 to 4 depends on whether the wizard is due, whether the account is valid, and whether
 * the user cache is empty.
 */
package com.lanneto.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

public class WelcomeActivity extends BaseActivity {
	private Handler delayHandler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
	}
	
	// 这个界面屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every resume, not only on first creation.
		boolean showWizard = AppUtils.isFirstRunAfterUpdate(this);
		UserManager userManager = (UserManager) ParserRegistry.getInstance()
				.getSession();

		// Example: a valid account with no wizard due sends 2. An invalid account with no wizard
		// and an empty cache sends 3, or 4 when the cache is nonempty. When the wizard is due, 1
		// is sent either way.
		boolean isUserExist = restoreSavedUser(userManager);
		if (isUserExist) {
			//用户状态是有效的
			if (showWizard) {
				delayHandler.sendEmptyMessageDelayed(1, 1500L);
			} else {
				delayHandler.sendEmptyMessageDelayed(2, 1500L);
			}
		} else {
			//用户状态是失效的
			if (showWizard) {
				delayHandler.sendEmptyMessageDelayed(1, 1500L);
			} else {
				if (userManager.isCacheEmpty(this)) {
					delayHandler.sendEmptyMessageDelayed(3, 1500L);
				} else {
					delayHandler.sendEmptyMessageDelayed(4, 1500L);
				}
			}
		}
	}

	//直接从缓存中加载保存好的account
	private boolean restoreSavedUser(UserManager userManager) {
		boolean valid = false;
		Account cachedAccount = userManager.getCachedUser(this);
		if (cachedAccount != null) {
			// 如果用户状态无效，直接返回false
			if (cachedAccount.getStatus() != 1) {
				return valid;
			}
			
			valid = true;

			// Copies the cached session into the static AppConfig fields.
			AppConfig.userId = cachedAccount.getUserId();
			AppConfig.loginName = cachedAccount.getLoginName();
			AppConfig.nickName = cachedAccount.getName();
			AppConfig.accessToken = cachedAccount.getAccessToken();

			AppConfig.gameAreaId = cachedAccount.getGameAreaId();
			AppConfig.avatarUrl = cachedAccount.getAvatarUrl();
		}
		return valid;
	}
}
