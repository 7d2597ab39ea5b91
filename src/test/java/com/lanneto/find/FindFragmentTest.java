/*
 * Opens the main screen, switches to the find tab and waits until both the feed adapter and the
 * recommended-users strip hold items. The tests then tap a recommendation and a feed row, send the
 * like-count and view-count broadcasts, and drive a row's relation button. The feed is refreshed
 * by a pull in between. The relation button's effect is checked through the holder's getLikeCount
 * crossing 2. The tall screen qualifier lets the row helper find feed rows among the list's
 * laid-out children.
 */
package com.lanneto.find;

import static com.lanneto.login.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.ProfileActivity;
import com.lanneto.timeline.detail.LannetoDetailActivity;
import com.lanneto.timeline.detail.UserInfo;
import com.lanneto.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A tall screen, so that every feed row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FindFragmentTest {
    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<MainActiivity> screen;
    private MainActiivity main;

    /** Logs in, opens the main screen, taps the find tab and waits for both lists. */
    private FindFragment openFindTab() {
        TestSupport.login("lanneto", "123456");
        screen = Robolectric.buildActivity(MainActiivity.class).setup();
        main = screen.get();
        // The contact-tagged tab appears only after the main screen builds its tabs.
        TestSupport.waitFor(() -> main.getWindow().getDecorView().findViewWithTag("com.lanneto.TAG_CONTACT") != null);
        main.getWindow().getDecorView().findViewWithTag("com.lanneto.TAG_CONTACT").performClick();
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tab_fragment) instanceof FindFragment));
        FindFragment f = (FindFragment) main.getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
        // Both lists load asynchronously.
        assertTrue(TestSupport.waitFor(() -> f.adapter.getCount() > 0 && f.hotUsersAdapter.getCount() > 0));
        // Lets the lists lay out their rows before tests read children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return f;
    }

    private static View row(FindFragment f, int index) {
        // Child index equals adapter index plus header count minus the first visible position; it
        // finds a row only when that row is laid out.
        return f.listView.getChildAt(index + f.listView.getHeaderViewsCount() - f.listView.getFirstVisiblePosition());
    }

    private static boolean hotUsersHold(FindFragment f, long id) {
        // Linear scan of the strip's items by user id.
        for (int i = 0; i < f.hotUsersAdapter.getCount(); i++) {
            if (((UserInfo) f.hotUsersAdapter.getItem(i)).getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsRecommendationsOpensThemAndKeepsCountsLive() {
        FindFragment f = openFindTab();
        // User 1 is not among the recommendations.
        assertFalse(hotUsersHold(f, 1));
        HorizontalListView strip = f.getView().findViewById(R.id.hot_users_layout);
        UserInfo user = (UserInfo) f.hotUsersAdapter.getItem(0);
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(user.getId(), profile.getLongExtra("com.lanneto.EXTRA_USER_ID", 0));

        LannetoItemHolder first = (LannetoItemHolder) f.adapter.getItem(0);
        // The position passed includes the list headers.
        f.listView.performItemClick(row(f, 0), f.listView.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LannetoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getLongExtra("id", 0));

        main.sendBroadcast(new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE")
                .putExtra("com.lanneto.EXTRA_LANNETO_ID", first.getId()).putExtra("com.lanneto.EXTRA_LANNETO_LIKE_COUNT", 7));
        shadowOf(Looper.getMainLooper()).idle();
        // The like broadcast updates the on-screen row's count to the sent value.
        assertEquals("7", ((TextView) row(f, 0).findViewById(R.id.like_textview)).getText().toString());
        int views = first.getInfo().getViewCount();
        // The view-count broadcast is sent after a pause and resume, so its receiver must still be
        // active after that cycle.
        screen.pause().resume();
        main.sendBroadcast(new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER")
                .putExtra("com.lanneto.EXTRA_LANNETO_ID", first.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, first.getInfo().getViewCount());

        View search = f.getView().findViewById(R.id.search_edit_text);
        // A touch-down on the search field opens SearchActivity.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(SearchActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void followsFromARowPullRefreshesAndUnfollows() {
        FindFragment f = openFindTab();
        int index = 0;
        // Skips rows by user 1, who is also absent from the recommendations.
        while (((LannetoItemHolder) f.adapter.getItem(index)).getUserId() == 1) {
            index++;
        }
        LannetoItemHolder item = (LannetoItemHolder) f.adapter.getItem(index);
        long author = item.getUserId();
        // If the row already reads as followed, one tap first brings it back below 2, so the
        // following tap starts from the same state.
        if (item.getLikeCount() >= 2) {
            row(f, index).findViewById(R.id.relation_btn).performClick();
            assertTrue(TestSupport.waitFor(() -> item.getLikeCount() < 2));
        }
        row(f, index).findViewById(R.id.relation_btn).performClick();
        assertTrue(TestSupport.waitFor(() -> item.getLikeCount() >= 2));
        final int followed = index;
        assertEquals(View.VISIBLE, row(f, followed).findViewById(R.id.relation_btn).getVisibility());
        // After the tap completes the button shows again and its loading view is gone.
        assertEquals(View.GONE, row(f, followed).findViewById(R.id.relation_action_loading).getVisibility());

        TestSupport.pull(f.listView);
        // The refresh must drop the followed author from the recommendations and replace the
        // holder at that slot with a new object.
        assertTrue(TestSupport.waitFor(() -> !hotUsersHold(f, author) && f.adapter.getItem(followed) != item));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        int again = 0;
        // The post is found again by id, since the refreshed order may differ.
        while (((LannetoItemHolder) f.adapter.getItem(again)).getId() != item.getId()) {
            again++;
        }
        LannetoItemHolder fresh = (LannetoItemHolder) f.adapter.getItem(again);
        assertTrue(fresh.getLikeCount() >= 2);
        row(f, again).findViewById(R.id.relation_btn).performClick();
        // Tapping the relation button on the refreshed row reverses the follow.
        assertTrue(TestSupport.waitFor(() -> fresh.getLikeCount() < 2));
    }
}
