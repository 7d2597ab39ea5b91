/*
 * Checks two behaviours shared by the app's screens, with the about screen as host. A
 * token-expired broadcast raises the log-in-again dialog only while the screen is resumed, and the
 * dialog's OK finishes the screen and starts the login history. The title bar's top-left view
 * finishes the screen with the out_to_right exit animation.
 */
package com.lanneto.base;

import static com.lanneto.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanneto.R;
import com.lanneto.login.LoginHistoryActivity;
import com.lanneto.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void onlyTheResumedScreenAsksToLogInAgainAndOkClosesIt() {
        login("lanneto", "123456");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity screen = controller.get();
        // The screen is paused before the first broadcast, so no dialog may appear.
        controller.pause();
        screen.sendBroadcast(new Intent("com.lanneto.action.ACTION_TOKEN_EXPIRED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // After resume, the same broadcast must raise the dialog with the login_expires_content
        // message.
        controller.resume();
        screen.sendBroadcast(new Intent("com.lanneto.action.ACTION_TOKEN_EXPIRED"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.login_expires_content), shadowOf(dialog).getMessage().toString());
        // OK finishes this screen; the next activity is read from the application's shadow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(LoginHistoryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTitleBackButtonSlidesTheScreenAway() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.title_layout).findViewById(R.id.v_top_left).performClick();
        assertTrue(screen.isFinishing());
        // The exit animation recorded through overridePendingTransition must be out_to_right.
        assertEquals(R.anim.out_to_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }
}
