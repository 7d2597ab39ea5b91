/*
 * Settings hub. Each row opens a sub-screen (feedback, notifications, about), opens the store
 * page, or asks for confirmation in a dialog before clearing the image cache or logging out. The
 * dialogs hand this activity to their listener classes, which then update cacheSizeTextView or
 * finish this screen. The new-version marker is refreshed in onResume, so coming back from the
 * about screen after a check shows the current flag.
 */
package com.lanneto.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.image.ImageLoader;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.DialogBuilder;
import com.lanneto.view.TitleModeBuilder;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-visible so that ClearCacheConfirmListener can reset it after a clear.
	 */
	TextView cacheSizeTextView;
	private View newFeatureView;

	private void showClearCacheDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.clear_cache))
				.setMessage(getString(R.string.clear_cache_desp))
				.setNegativeButton(getString(R.string.cancel), new ClearCacheCancelListener(this))
				.setPositiveButton(getString(R.string.clear), new ClearCacheConfirmListener(this));
		builder.create().show();
	}

	private void showLogoutDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.attention))
				.setMessage(getString(R.string.logout))
				.setNegativeButton(getString(R.string.cancel), new LogoutCancelListener(this))
				.setPositiveButton(getString(R.string.ok), new LogoutConfirmListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_layout:
			startActivityWithAnimation(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.msg_notification_layout:
			startActivityWithAnimation(new Intent(this, MsgNotificationActivity.class));
			break;
		case R.id.clear_cache_layout:
			showClearCacheDialog();
			break;
		case R.id.about_layout:
			startActivityWithAnimation(new Intent(this, AboutActivity.class));
			break;
		case R.id.rating_layout:
			// The store page is addressed by this app's own package name.
			AppUtils.openInBrowser("market://details?id=" + getPackageName(), this, true);
			break;
		case R.id.logout_btn:
			showLogoutDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		CommonTitleView commonTitleView = (CommonTitleView) this.findViewById(R.id.title_layout);
		commonTitleView.setMode(new TitleModeBuilder()
				.setTitle(getResources().getString(R.string.setting_title))
				.setLeftIcon(R.drawable.ic_back).setLeftClickListener(backClickListener).build());

		cacheSizeTextView = (TextView) findViewById(R.id.cache_size_textview);
		cacheSizeTextView.setEnabled(false);
		int cacheSize = ImageLoader.getInstance().getCacheSize();
		// Converts bytes to megabytes with one decimal: for example, 3,670,016 bytes / 1,048,576 =
		// 3.5, shown as "3.5M".
		cacheSizeTextView.setText(String.format("%.01fM", cacheSize * 1.0 / (1024 * 1024)));

		newFeatureView = this.findViewById(R.id.new_feautre_textview);

		findViewById(R.id.msg_notification_layout).setOnClickListener(this);
		findViewById(R.id.clear_cache_layout).setOnClickListener(this);
		findViewById(R.id.feedback_layout).setOnClickListener(this);
		findViewById(R.id.about_layout).setOnClickListener(this);
		findViewById(R.id.rating_layout).setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume rather than in onCreate, so a change made while another screen was
		// on top appears when the user comes back.
		boolean hasNewVersion = AppUtils.getBoolPref("has_new_version", false);
		if (hasNewVersion) {
			newFeatureView.setVisibility(View.VISIBLE);
		} else {
			newFeatureView.setVisibility(View.GONE);
		}
	}
}
