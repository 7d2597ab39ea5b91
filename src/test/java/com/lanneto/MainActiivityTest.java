/*
 * Tests the main tabbed screen against the shared backend. Each test logs a seed user in, presets
 * the introduction and update-check preferences, builds MainActiivity through a kept
 * ActivityController and idles the main looper. It then asserts on tabs, fragments, dialogs,
 * toasts, broadcasts and started activities. The tab, title and fragment helpers find a bar button
 * by tag, the title text and the first attached fragment of a type. Because the static pushTypes
 * set and the server's state outlive a test, open clears pushTypes before every build.
 */
package com.lanneto;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.waitFor;
import static com.lanneto.login.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.lanneto.login.LoginHistoryActivity;
import com.lanneto.login.WelcomeActivity;
import com.lanneto.message.MessageFragment;
import com.lanneto.publish.PublishSelectorActivity;
import com.lanneto.timeline.TimelineFragment;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActiivityTest {
    /**
     * These strings must equal the tags the main screen sets on its bar buttons, since tab() finds
     * buttons only by tag.
     */
    private static final String TIMELINE = "com.lanneto.TAG_TIMELINE";
    private static final String MESSAGE = "com.lanneto.TAG_MESSAGE";
    private static final String PROFILE = "com.lanneto.TAG_PROFILE";

    /**
     * Kept so a test can send newIntent to, or recreate, the exact activity that open built; each
     * open replaces it.
     */
    private ActivityController<MainActiivity> controller;

    /** Logs lanneto in and opens the main screen; the introduction and update check count as done unless asked. */
    private MainActiivity open(boolean introDue, boolean updateDue) {
        return open(introDue, updateDue, null);
    }

    private MainActiivity open(boolean introDue, boolean updateDue, Intent intent) {
        login("lanneto", "123456");
        MainActiivity.pushTypes.clear();
        Context app = RuntimeEnvironment.getApplication();
        // The preference records the introduction as already seen, so it is stored as the opposite
        // of introDue.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showIntroduction", !introDue).commit();
        // A last-check time of 0 makes an update check due; the current time marks one as just
        // done.
        AppUtils.putLongPref("com.lanneto.LAST_CHECK_UPDATE_TIME_KEY", updateDue ? 0 : System.currentTimeMillis());
        controller = Robolectric.buildActivity(MainActiivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * idle runs only tasks already due and does not move the clock, so delayed posts need idleFor
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ButtomTagBarView tab(MainActiivity main, String tag) {
        return (ButtomTagBarView) main.findViewById(R.id.tab_bar).findViewWithTag(tag);
    }

    private static String title(MainActiivity main) {
        return ((TextView) main.findViewById(R.id.tab_title).findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * Returns the first attached fragment of the type, or null; callers dereference the result, so
     * a missing fragment fails the test with a NullPointerException.
     */
    private static <T extends Fragment> T fragment(MainActiivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void opensOnTheTimelineWithFourTabsAndThePublishButton() {
        MainActiivity main = open(false, false);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tab_bar);
        // Five children: the four tabs plus the publish button at index 2, which carries no tag.
        assertEquals(5, bar.getChildCount());
        assertEquals(Arrays.asList(TIMELINE, "com.lanneto.TAG_CONTACT", null, MESSAGE, PROFILE),
                Arrays.asList(bar.getChildAt(0).getTag(), bar.getChildAt(1).getTag(), bar.getChildAt(2).getTag(),
                        bar.getChildAt(3).getTag(), bar.getChildAt(4).getTag()));
        assertTrue(fragment(main, TimelineFragment.class).isVisible());
        assertEquals(main.getString(R.string.filter_gamearea), title(main));
    }

    @Test
    public void tabsSwitchContentAndTitleAndComeBackShown() {
        MainActiivity main = open(false, false);
        TimelineFragment timeline = fragment(main, TimelineFragment.class);

        tab(main, MESSAGE).performClick();
        idle();
        assertTrue(fragment(main, MessageFragment.class).isVisible());
        // Switching tabs hides the timeline rather than removing it, so the same instance must
        // come back visible.
        assertTrue(timeline.isHidden());
        assertEquals(main.getString(R.string.message_bottom_title), title(main));

        tab(main, TIMELINE).performClick();
        idle();
        assertTrue(timeline.isVisible());
        assertTrue(fragment(main, MessageFragment.class).isHidden());
        assertEquals(main.getString(R.string.filter_gamearea), title(main));
    }

    @Test
    public void unreadCountsOnStartBadgeTheirTabs() {
        // The comment is posted while logged in as xiaoyu, before open logs lanneto back in. The
        // badge arrives over the network, so the test waits for it rather than idling once.
        login("xiaoyu", "abc123");
        request(cb -> network().addComment(cb, "来组队吗", 21, 0, 0, 0));
        MainActiivity main = open(false, false);

        assertTrue(waitFor(() -> tab(main, MESSAGE).isRedPointVisible()));
        assertFalse(tab(main, TIMELINE).isRedPointVisible());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAndLaterRemembersTheNewVersion() {
        // Waits until no PreloadThread is alive before the version is changed.
        waitFor(() -> !preloading());
        // AppConfig.versionName is static and shared with later tests, so it is lowered only here
        // and set back in the finally block.
        AppConfig.versionName = "1.0.0";
        try {
            MainActiivity main = open(false, true);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.update_dialog_later_btn).performClick();
            assertFalse(dialog.isShowing());
            // Pressing later still records that a new version exists and stores a check time above
            // 0.
            assertTrue(AppUtils.getBoolPref("has_new_version", false));
            assertTrue(AppUtils.getLongPref("com.lanneto.LAST_CHECK_UPDATE_TIME_KEY", 0) > 0);
        } finally {
            AppConfig.versionName = "1.0.1";
        }
    }

    /**
     * Scans every thread in the JVM and reports true while any PreloadThread is alive.
     */
    private static boolean preloading() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PreloadThread && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstLaunchShowsTheIntroductionAfterTwoSeconds() {
        MainActiivity main = open(true, false);
        // Right after open no dialog exists yet, because the introduction is posted with a delay.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.complete_btn).performClick();
        assertFalse(intro.isShowing());
        // Pressing complete clears the first-launch state that the preference set up.
        assertFalse(AppUtils.isFirstLaunch(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActiivity main = open(false, false);
        // One event object serves all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.tap_twice_to_exit), ShadowToast.getTextOfLatestToast());
        // 2100 ms passes, so the first press's window has run out and the next press counts as a
        // first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // This press comes within the window of the one before it, so the screen finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushArrivalBadgesItsTabAndClearsTheNotificationCount() {
        MainActiivity main = open(false, false);
        // The message tab is visited and left, so the timeline is the current tab when the push
        // arrives.
        tab(main, MESSAGE).performClick();
        tab(main, TIMELINE).performClick();
        idle();
        // The count is preset to 3 so that its reset to 0 can be observed.
        main.getSharedPreferences("CreateNotification", Context.MODE_MULTI_PROCESS).edit()
                .putInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", 3).commit();
        // A push carrying types 4 and 6 must badge the profile tab.
        Intent push = new Intent("com.lanneto.action.ACTION_CLEAR_MSG_COUNT")
                .putIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE", new ArrayList<Integer>(Arrays.asList(4, 6)));
        main.sendBroadcast(push);
        idle();
        assertTrue(tab(main, PROFILE).isRedPointVisible());
        // The default of -1 tells a missing key apart from a count reset to 0.
        assertEquals(0, main.getSharedPreferences("CreateNotification", Context.MODE_MULTI_PROCESS)
                .getInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", -1));
    }

    @Test
    public void aPushInTheBackgroundPostsANotificationWhoseTapStartsTheMainScreenOnItsTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The push goes to the application while no main screen exists, so it must end up as a
        // posted notification whose ticker text matches type 2.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "{\"infoType\":2}"));
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_str_2), posted.tickerText.toString());

        // The intent saved in the notification's PendingIntent opens the main screen, which must
        // land on the message tab and zero the count.
        MainActiivity main = open(false, false, shadowOf(posted.contentIntent).getSavedIntent());
        assertTrue(fragment(main, MessageFragment.class).isVisible());
        assertEquals(0, main.getSharedPreferences("CreateNotification", Context.MODE_MULTI_PROCESS)
                .getInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", -1));
    }

    @Test
    public void notificationTapOpensItsTabAndAPlainRelaunchKeepsTheTab() {
        MainActiivity main = open(false, false);
        // An intent with a tab_tag extra, delivered to the running screen, switches it to that
        // tab.
        controller.newIntent(new Intent("com.lanneto.action.ACTION_CLEAR_MSG_COUNT").putExtra("tab_tag", MESSAGE)
                .putIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE", new ArrayList<Integer>(Arrays.asList(2))));
        idle();
        assertTrue(fragment(main, MessageFragment.class).isVisible());

        // A plain intent without a tab_tag leaves the message tab showing instead of going back to
        // the timeline.
        controller.newIntent(new Intent(main, MainActiivity.class));
        idle();
        assertTrue(fragment(main, MessageFragment.class).isVisible());
    }

    @Test
    public void reloginBroadcastAsksAndOkLogsOutToTheLoginHistory() {
        MainActiivity main = open(false, false);
        main.sendBroadcast(new Intent("com.lanneto.action.ACTION_SHOULD_RELOGIN"));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.relogin_content), shadowOf(dialog).getMessage().toString());
        // Pressing OK must finish the screen, start the login history and clear
        // AppConfig.accessToken.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // The started activity is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AppConfig.accessToken);
    }

    @Test
    public void tokenExpiryAndASecondLoginPushBothAskToLogInAgain() {
        MainActiivity main = open(false, false);
        main.sendBroadcast(new Intent("com.lanneto.action.ACTION_TOKEN_EXPIRED"));
        idle();
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_expires_content), shadowOf(expired).getMessage().toString());
        // The token-expired dialog cannot be cancelled, so the user can only answer it.
        assertFalse(shadowOf(expired).isCancelable());

        main.sendBroadcast(new Intent("com.lanneto.action.ACTION_CLEAR_MSG_COUNT")
                .putIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE", new ArrayList<Integer>(Arrays.asList(7))));
        idle();
        AlertDialog relogin = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.relogin_content), shadowOf(relogin).getMessage().toString());
        assertFalse(MainActiivity.pushTypes.contains(7));
    }

    @Test
    public void thePublishButtonSpinsIntoThePublisherAndFoldsBackOnReturn() {
        MainActiivity main = open(false, false);
        View propeller = main.findViewById(R.id.propeller_layout);
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, propeller.getVisibility());
        // After 600 ms the spin has handed over to PublishSelectorActivity, started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent publish = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PublishSelectorActivity.class.getName(), publish.getComponent().getClassName());
        // A cancelled result, followed by 1100 ms of clock, must fold the propeller layout back to
        // GONE.
        shadowOf(main).receiveResult(publish, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, propeller.getVisibility());
    }

    @Test
    public void aRestoredMainScreenRestartsAtTheWelcomeScreen() {
        open(false, false);
        // recreate rebuilds the screen from saved state; the restored instance must finish and
        // route to the welcome screen.
        controller.recreate();
        idle();
        MainActiivity restored = controller.get();
        assertTrue(restored.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), nextScreen(restored));
    }
}
