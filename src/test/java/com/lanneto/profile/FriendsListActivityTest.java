/*
 * Each test signs in through the screens first. It then calls FriendsListActivity.start from a
 * plain activity and builds the list screen from the intent that start fires, waiting for rows.
 * The fans test uses type 1 with the signed-in user's id. It toggles follow twice from the first
 * row and opens that fan. The other test uses type 2 with user 2 and expects the relation button
 * hidden on its row.
 */
package com.lanneto.profile;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanneto.TestSupport.FreshServer;
import com.lanneto.util.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and following lists, following a fan back from a row, opening a user. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        screenLogin("lanneto", "123456");
    }

    /**
     * The screen is built by hand from the intent start() fired. The method returns only once the
     * adapter holds at least one row.
     */
    private static FriendsListActivity open(int type, long userId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FriendsListActivity.start(from, type, userId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.adapter.getCount() > 0));
        return activity;
    }

    @Test
    public void myFansListFollowsBackFromTheRowAndOpensTheFan() {
        FriendsListActivity activity = open(1, AppConfig.userId);
        ProfileUser fan = (ProfileUser) activity.adapter.getItem(0);
        assertEquals("小雨", fan.getName());

        // The first data row sits after the headers. Its tag is the view holder the adapter set,
        // which gives direct access to the row's relation button and loading bar.
        View row = activity.listView.getChildAt(activity.listView.getHeaderViewsCount());
        FriendViewHolder holder = (FriendViewHolder) row.getTag();
        // Each click shows the loading bar and waits for it to hide on the reply. A relation below
        // 2 is then expected to reach 2 or more, or the reverse. Two clicks leave the fan in its
        // starting state.
        for (int i = 0; i < 2; i++) {
            boolean following = fan.getRelation() >= 2;
            holder.relationButton.performClick();
            assertEquals(View.VISIBLE, holder.loadingBar.getVisibility());
            assertTrue(waitFor(() -> holder.loadingBar.getVisibility() == View.GONE));
            assertEquals(!following, fan.getRelation() >= 2);
        }

        // Clicking the row is expected to open the fan's profile with user id 2.
        activity.listView.performItemClick(row, activity.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("com.lanneto.EXTRA_USER_ID", 0));
    }

    @Test
    public void anotherUsersFollowingList() {
        FriendsListActivity activity = open(2, 2);
        ProfileUser followed = (ProfileUser) activity.adapter.getItem(0);
        // The followed user is expected to have id 1. On another user's list the row's relation
        // button is hidden.
        assertEquals(1, followed.getUserId());
        assertEquals(View.GONE, ((FriendViewHolder) activity.listView
                .getChildAt(activity.listView.getHeaderViewsCount()).getTag()).relationButton.getVisibility());
    }
}
