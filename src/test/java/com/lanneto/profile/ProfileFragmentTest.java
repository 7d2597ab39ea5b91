/*
 * Drives the profile tab of the main screen as a signed-in user. It checks the account's name,
 * description and counts, that the counts reload when the tab is shown again, which screens its
 * rows open, and that a user-info broadcast updates the name. Tabs are switched by clicking the
 * view that carries each tab's tag in the window's view tree, so the fragment is reached the way a
 * user reaches it.
 */
package com.lanneto.profile;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static com.lanneto.login.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.setting.SettingActivity;
import com.lanneto.util.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        screenLogin("lanneto", "123456");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void selectTab(MainActiivity activity, String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // The condition is already true, so this wait never fails the test, and its result is
        // ignored.
        waitFor(() -> true);
    }

    @Test
    public void showsTheAccountRefreshesCountsAndOpensItsScreens() {
        ActivityController<MainActiivity> controller = Robolectric.buildActivity(MainActiivity.class).setup();
        MainActiivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        selectTab(activity, "com.lanneto.TAG_PROFILE");
        assertEquals("蓝精灵", text(screen, R.id.profile_name));
        assertEquals("喜欢打副本，欢迎组队", text(screen, R.id.description_textview));
        View followed = activity.findViewById(R.id.action_followed);
        assertEquals("0", text(followed, R.id.count_textview));

        // The follow is made directly on the server, so the count can only change if the tab
        // fetches it again.
        request(cb -> network().addAttention(cb, "3"));
        // Leaving the tab and coming back triggers the reload that turns the followed count from 0
        // to 1.
        selectTab(activity, "com.lanneto.TAG_TIMELINE");
        selectTab(activity, "com.lanneto.TAG_PROFILE");
        assertTrue(waitFor(() -> "1".equals(text(followed, R.id.count_textview))));

        activity.findViewById(R.id.action_follower).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsListActivity.class.getName(), next.getComponent().getClassName());
        // The follower row passes page type 1 to the friends list.
        assertEquals(1, next.getIntExtra("com.lanneto.EXTRA_PAGE_TYPE", 0));
        activity.findViewById(R.id.profile_littdeos_layout).performClick();
        // The videos row passes 512, the same page type MyListsTest uses to open the own-videos
        // list.
        assertEquals(512, shadowOf(activity).getNextStartedActivity().getIntExtra("com.lanneto.EXTRA_PAGE_TYPE", 0));
        activity.findViewById(R.id.top_right).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen(activity));

        // The broadcast is sent while the activity is paused, and the name is checked only after
        // resume, so the update must survive that order.
        controller.pause();
        // The new nickname is set in AppConfig before the broadcast, because the broadcast itself
        // carries no data.
        AppConfig.nickName = "蓝精灵二号";
        activity.sendBroadcast(new Intent("com.lanneto.action.ACTION_UPDATE_USERINFO"));
        controller.resume();
        assertEquals("蓝精灵二号", text(screen, R.id.profile_name));
    }
}
