/*
 * One listener serves all three check boxes. It picks the key by view id and commits the box's
 * current state at once; for the main switch it also shows or hides the sub-option rows.
 */
package com.lanneto.setting;

import android.widget.CompoundButton;

import com.lanneto.R;

class MsgNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MsgNotificationActivity activity;

	MsgNotificationSwitchListener(MsgNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.cb_notifications:
			// The value is read from the box field rather than from isChecked; the two match
			// because the event comes from that same box. commit writes synchronously, so the
			// value is stored before this handler returns.
			activity.preferences.edit()
					.putBoolean("setting_notifications", activity.notificationsCheckBox.isChecked())
					.commit();
			activity.setSubOptionsVisible(activity.notificationsCheckBox.isChecked());
			break;
		case R.id.cb_sound:
			activity.preferences.edit()
					.putBoolean("setting_sound", activity.soundCheckBox.isChecked()).commit();
			break;
		case R.id.cb_vibration:
			activity.preferences.edit()
					.putBoolean("setting_vibration", activity.vibrationCheckBox.isChecked())
					.commit();
			break;
		}
	}
}
