/*
 * Starts a version check against the server with the current versionName and sends the reply to
 * UpdateResponseCallback. isUpdateCheckDue tells callers whether three days have passed since the
 * last recorded reply.
 */
package com.lanneto.setting;

import android.content.Context;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;

public final class UpdateChecker {
	public void checkUpdate(final Context context, final UpdateDialogListener listener,
			boolean isManuallyCheck) {
		if (AppUtils.isNetworkAvailable(context)) {
			// Toasts only for manual checks; an automatic check stays silent, even when offline.
			if (isManuallyCheck) {
				AppUtils.showToast(R.string.checking_new_version, Toast.LENGTH_SHORT);
			}

			NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
			networkManager.checkNewVersion(new UpdateResponseCallback(
					this, isManuallyCheck, context, listener), AppConfig.versionName);
		} else {
			if (isManuallyCheck) {
				AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
			}
		}
	}

	public boolean isUpdateCheckDue() {
		long currentTime = System.currentTimeMillis();
		// UpdateResponseCallback stores this time on each successful reply. The default of 0 makes
		// the very first check due at once.
		long lastCheckTime = AppUtils.getLongPref("com.lanneto.LAST_CHECK_UPDATE_TIME_KEY", 0L);
		// 距上次检查已满三天
		return currentTime - lastCheckTime >= 259200000L;
	}
}
