/*
 * Robolectric tests for the search screen. The first test drives one activity through both tabs: a
 * video search, a view-count broadcast, taps that open the detail and profile screens, and finally
 * an empty key that closes the screen. The second test switches the lanneto.test.serverPort
 * property to a server of its own and registers 21 matching users there. It then checks paging on
 * scroll and the adapter's state when a tap lands during a new search. The finally block restores
 * the property, so later tests use the earlier port again.
 */
package com.lanneto.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.ProfileActivity;
import com.lanneto.timeline.detail.LannetoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Fills the search box and clicks the start button. The button is expected to read cancel
     * while the box is empty and search once text is set, so this click starts a search instead of
     * closing the screen.
     */
    private static void search(SearchActivity s, String key) {
        ((EditText) s.findViewById(R.id.search_edit_text)).setText(key);
        s.findViewById(R.id.start_search_btn).performClick();
    }

    /**
     * True only when the no-result layout is visible and its text equals the given string
     * resource. One call therefore checks both that the empty state shows and which tab's message
     * it carries.
     */
    private static boolean emptyShows(SearchActivity s, int text) {
        return s.findViewById(R.id.no_search_result_layout).getVisibility() == View.VISIBLE
                && s.getString(text).equals(((TextView) s.findViewById(R.id.no_content_desp_text)).getText().toString());
    }

    @Test
    public void searchesVideosAndUsersByKeyOnEachTab() {
        TestSupport.login("lanneto", "123456");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity s = screen.get();
        Button button = s.findViewById(R.id.start_search_btn);
        assertEquals(s.getString(R.string.cancel), button.getText().toString());
        // Before any search the tab indicator is hidden; it is expected to show once results
        // arrive.
        assertEquals(View.GONE, s.findViewById(R.id.indicator).getVisibility());

        search(s, "钓鱼");
        assertEquals(s.getString(R.string.search), button.getText().toString());
        // The key is expected to match exactly one video, with id 22. The broadcast and the detail
        // intent below both use that id.
        assertTrue(TestSupport.waitFor(() -> s.lannetoAdapter.getCount() == 1));
        assertEquals(View.VISIBLE, s.findViewById(R.id.indicator).getVisibility());
        LannetoItemHolder found = (LannetoItemHolder) s.lannetoAdapter.getItem(0);
        assertEquals(22, found.getId());
        int views = found.getInfo().getViewCount();
        // The pause/resume cycle runs before the broadcast, so the update is delivered to a
        // resumed screen. Idling the main looper delivers it before the count is compared, which
        // should go from views to views + 1.
        screen.pause().resume();
        s.sendBroadcast(new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER").putExtra("com.lanneto.EXTRA_LANNETO_ID", 22L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, found.getInfo().getViewCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The position passed is the header count, so it addresses the first data row, not a
        // header.
        s.lannetoListView.performItemClick(null, s.lannetoListView.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(LannetoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(22, detail.getLongExtra("id", 0));

        // On the user tab, the video key is expected to show the no-users message. The second key
        // then searches users and should find one, whose profile intent carries user id 2.
        s.viewPager.setCurrentItem(1);
        assertTrue(TestSupport.waitFor(() -> emptyShows(s, R.string.search_no_users)));
        search(s, "小雨");
        assertTrue(TestSupport.waitFor(() -> s.userAdapter.getCount() == 1));
        assertEquals(View.GONE, s.findViewById(R.id.no_search_result_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        s.userListView.performItemClick(null, s.userListView.getHeaderViewsCount(), 0);
        Intent profile = shadowOf(s).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getLongExtra("com.lanneto.EXTRA_USER_ID", 0));

        // Back on the video tab, the second key finds no videos. Clearing the box turns the button
        // back to cancel, and clicking it finishes the activity.
        s.viewPager.setCurrentItem(0);
        assertTrue(TestSupport.waitFor(() -> emptyShows(s, R.string.search_no_littdeos)));
        ((EditText) s.findViewById(R.id.search_edit_text)).setText("");
        button.performClick();
        assertTrue(s.isFinishing());
    }

    /**
     * 21 users match on a server of its own; the first page holds 20, scrolling to the end fetches the 21st.
     * A tap on those rows while a new search loads finds them still there.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Port 0 lets the stub server take a free port. The earlier property value is kept in
        // shared, and the property is switched to this server before TestSupport.server() runs.
        BackendServer own = BackendServer.start(0);
        String shared = System.getProperty("lanneto.test.serverPort");
        System.setProperty("lanneto.test.serverPort", String.valueOf(own.port()));
        try {
            TestSupport.server();
            // A one-element array lets the callback lambda count replies, because a captured local
            // must be effectively final. The wait below needs all 21 counted before the search
            // starts.
            int[] registered = {0};
            for (int i = 0; i < 21; i++) {
                TestSupport.network().register("page" + i, "E10ADC3949BA59ABBE56E057F20F883E", "路人" + i, 1, "1", "",
                        r -> registered[0]++);
            }
            assertTrue(TestSupport.waitFor(() -> registered[0] == 21));
            TestSupport.login("lanneto", "123456");
            SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
            // The search starts on the video tab. After switching to the user tab, a full first
            // page of 20 is expected.
            search(s, "路人");
            s.viewPager.setCurrentItem(1);
            assertTrue(TestSupport.waitFor(() -> s.userAdapter.getCount() == 20));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Selecting row 19, the last of the 20 loaded, scrolls the list to its end, which is
            // expected to fetch the next page and bring the count to 21.
            s.userListView.setSelection(19);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(TestSupport.waitFor(() -> s.userAdapter.getCount() == 21));
            // Re-running the same search and then sending a down/up pair at x 10, y 100 taps a row
            // while the new reply is still pending. Both events share one timestamp.
            search(s, "路人");
            long t = SystemClock.uptimeMillis();
            s.userListView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
            s.userListView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
            // The reply hands the adapter the new list; a scroll left at the end may page on to 21.
            assertTrue(TestSupport.waitFor(() -> s.userAdapter.getItems() == s.userItems));
            assertTrue(s.userAdapter.getCount() >= 20);
        } finally {
            // If no shared port was set before, the property is cleared. Otherwise it is restored
            // and TestSupport.server() runs again for the restored port. The test's own server is
            // stopped last in both cases.
            if (shared == null) {
                System.clearProperty("lanneto.test.serverPort");
            } else {
                System.setProperty("lanneto.test.serverPort", shared);
                TestSupport.server();
            }
            own.stop();
        }
    }
}
