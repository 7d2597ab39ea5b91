/*
 * Handles the server's reply to a version check. It records the reply time and parses the "object"
 * field into UpdateInfo. Then, by updateType, it clears the new-version flag, shows a dismissible
 * update dialog, or shows one that cannot be dismissed. The manual flag only decides whether the
 * up-to-date toast appears.
 */
package com.lanneto.setting;

import android.content.Context;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.view.UpdateDialog;

import org.json.JSONObject;

/**
 * prospect result of this callback is a version checking result
 * 
 */
class UpdateResponseCallback implements SuccessCallback<JSONObject> {
	final UpdateChecker checker;
	/**
	 * True for checks the user started; automatic checks pass false.
	 */
	final boolean showToast;
	final Context context;
	final UpdateDialogListener listener;

	UpdateResponseCallback(UpdateChecker checker, boolean isManuallyCheck, Context context,
			UpdateDialogListener listener) {
		this.checker = checker;
		this.showToast = isManuallyCheck;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Stored before parsing, so any successful reply, even one that leads to no dialog,
		// restarts the three-day wait in UpdateChecker.isUpdateCheckDue.
		AppUtils.putLongPref("com.lanneto.LAST_CHECK_UPDATE_TIME_KEY", System.currentTimeMillis());

		JSONObject bundle = JsonUtils.getJsonObject(response, "object");
		ResponseParser responseParser = (ResponseParser) ParserRegistry.getInstance().getRequest();
		UpdateInfo updateInfo = responseParser.parseUpdateInfo(bundle);

		// Any other updateType does nothing. Of the three cases, only case 0 touches the
		// has_new_version flag.
		switch (updateInfo.updateType) {
		case 0:
			// 客户端已经是最新版本，清除新版本提示
			AppUtils.putBoolPref("has_new_version", false);

			if (showToast) {
				AppUtils.showToast(R.string.latest_version_toast, Toast.LENGTH_SHORT);
			}
			break;
		case 1:
			// 可选更新
			final UpdateDialog updateDialog = new UpdateDialog(context, R.style.DialogTheme,
					updateInfo);
			// The listener passed down from UpdateChecker receives the user's choice.
			updateDialog.setUpdateDialogListener(listener);
			updateDialog.setCancelable(true);
			updateDialog.setCanceledOnTouchOutside(true);
			updateDialog.show();
			break;
		case 2:
			// 必须更新
			final UpdateDialog forcedUpdateDialog = new UpdateDialog(context, R.style.DialogTheme,
					updateInfo);
			forcedUpdateDialog.setUpdateDialogListener(listener);
			// Neither back nor a tap outside closes this dialog, so the user must answer through
			// the dialog itself.
			forcedUpdateDialog.setCancelable(false);
			forcedUpdateDialog.setCanceledOnTouchOutside(false);
			forcedUpdateDialog.show();
			break;
		}
	}
}
