/*
 * Confirm button of the clear-cache dialog. It dismisses the dialog, asks the ImageLoader
 * singleton to empty its disk cache and, on success, toasts and resets SettingActivity's size
 * label.
 */
package com.lanneto.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.image.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ClearCacheConfirmListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		boolean success = ImageLoader.getInstance().clearDiskCache();
		// When clearing fails, no toast is shown and the label keeps the size read in onCreate.
		if (success) {
			AppUtils.showToast(R.string.clear_cache_success, Toast.LENGTH_SHORT);
			// cache size is zero now
			activity.cacheSizeTextView.setText("0M");
		}
	}
}
