/*
 * Checks that the master notifications checkbox hides the sound and vibration rows and that its
 * state persists in the settings read by the static isSettingEnabled. A second activity instance
 * is built to prove that the stored value, not in-memory state, sets the checkbox and row
 * visibility on start.
 */
package com.lanneto.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.lanneto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgNotificationActivityTest {

    @Test
    public void switchingNotificationsOffHidesSubOptionsAndIsKept() {
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        // Notifications start enabled when nothing has been stored yet.
        assertTrue(MsgNotificationActivity.isSettingEnabled(activity, "setting_notifications"));

        activity.findViewById(R.id.cb_notifications).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sound_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vibration_layout).getVisibility());
        assertFalse(MsgNotificationActivity.isSettingEnabled(activity, "setting_notifications"));
        // Switching the master off leaves the sound setting itself unchanged; only its row is
        // hidden.
        assertTrue(MsgNotificationActivity.isSettingEnabled(activity, "setting_sound"));

        // A fresh activity has to restore both the unchecked box and the hidden rows from storage.
        activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_notifications)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.sound_layout).getVisibility());
    }
}
