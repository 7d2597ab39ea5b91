/*
 * The switch states live in a multi-process preferences file, so other processes that call
 * isSettingEnabled see the changes. initViews loads each box from its key with true as the default
 * and hides the sound and vibration rows when notifications are off. Only after that does it
 * attach the shared MsgNotificationSwitchListener, so the initial setChecked calls do not write
 * back.
 */
package com.lanneto.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

/**
 * Three switches for notifications, sound and vibration, stored in the "lanneto_setting"
 * preferences file.
 */
public class MsgNotificationActivity extends BaseActivity {
	/**
	 * Opened in initViews; MsgNotificationSwitchListener uses it to commit each change.
	 */
	SharedPreferences preferences;
	CheckBox notificationsCheckBox;
	CheckBox soundCheckBox;
	CheckBox vibrationCheckBox;

	/**
	 * Called at startup and on each change of the main switch. GONE removes the rows from the
	 * layout flow so they take no space.
	 */
	void setSubOptionsVisible(boolean visible) {
		View soundLayout = findViewById(R.id.sound_layout);
		View vibrationLayout = findViewById(R.id.vibration_layout);
		if (visible) {
			soundLayout.setVisibility(View.VISIBLE);
			vibrationLayout.setVisibility(View.VISIBLE);
		} else {
			soundLayout.setVisibility(View.GONE);
			vibrationLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否打开设置，如果没有对指定的选项进行设置，默认返回打开状态
	 * 
	 * @param settingItem
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isSettingEnabled(Context context, String settingItem) {
		// MODE_MULTI_PROCESS makes the file be reread when it is opened, so a value committed in
		// another process is seen here.
		SharedPreferences sp = context.getSharedPreferences("lanneto_setting", Context.MODE_MULTI_PROCESS);

		// Any key other than the three known ones returns false. A known key that was never set
		// returns true, so on a fresh install setting_sound reports enabled.
		boolean isEnabled = false;
		if (settingItem.equals("setting_vibration")) {
			isEnabled = sp.getBoolean("setting_vibration", true);
		} else if (settingItem.equals("setting_sound")) {
			isEnabled = sp.getBoolean("setting_sound", true);
		} else if (settingItem.equals("setting_notifications")) {
			isEnabled = sp.getBoolean("setting_notifications", true);
		}

		return isEnabled;
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.title_layout);
		commonTitleView.setMode(new TitleModeBuilder()
				.setTitle(getResources().getString(R.string.message_notification))
				.setLeftIcon(R.drawable.ic_back).setLeftClickListener(backClickListener).build());

		preferences = getSharedPreferences("lanneto_setting", MODE_MULTI_PROCESS);
		MsgNotificationSwitchListener switchListener = new MsgNotificationSwitchListener(this);

		notificationsCheckBox = (CheckBox) findViewById(R.id.cb_notifications);
		notificationsCheckBox.setChecked(preferences.getBoolean("setting_notifications",
				true));
		// The row visibility follows the same stored value as the main box, read a second time.
		setSubOptionsVisible(preferences.getBoolean("setting_notifications", true));
		notificationsCheckBox.setOnCheckedChangeListener(switchListener);

		soundCheckBox = (CheckBox) findViewById(R.id.cb_sound);
		soundCheckBox.setChecked(preferences.getBoolean("setting_sound", true));
		soundCheckBox.setOnCheckedChangeListener(switchListener);

		vibrationCheckBox = (CheckBox) findViewById(R.id.cb_vibration);
		vibrationCheckBox.setChecked(preferences.getBoolean("setting_vibration", true));
		vibrationCheckBox.setOnCheckedChangeListener(switchListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_setting);

		initViews();
	}
}
