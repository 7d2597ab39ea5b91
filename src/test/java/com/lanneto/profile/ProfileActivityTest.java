/*
 * Checks the profile screen of user 3 while signed in as a different account. open goes through
 * ProfileActivity.start from a plain activity, builds the screen from the intent it produced, and
 * waits for the one video. serverState reads the relation from the server and shownRelation reads
 * it off the button's background, so each follow or unfollow is checked on both sides. One test
 * cuts requests off by changing the proxy port, to see the button restored after a failed request.
 */
package com.lanneto.profile;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.pull;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.favorite.LannetoItemHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile: header, their videos, follow and unfollow, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        screenLogin("lanneto", "123456");
    }

    /** Opens user 3 as another screen does, through ProfileActivity.start. */
    private static ProfileActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Building from the intent that start produced checks that the extras it writes are the
        // ones the screen reads.
        ProfileActivity.start(from, 3, "老王");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // User 3 is expected to have exactly one video, and every test here relies on that.
        assertTrue(waitFor(() -> activity.getItems().size() == 1));
        return activity;
    }

    /** userState of user 3 as the server now sees it from user 1. */
    private static int serverState() {
        JSONObject reply = (JSONObject) request(cb -> network().getUserProfile(cb, 3));
        // Only userState inside the reply's "object" is used; the test below treats values of 2 or
        // more as following.
        return reply.optJSONObject("object").optInt("userState");
    }

    private static int shownRelation(ProfileActivity activity) {
        int res = shadowOf(activity.relationButton.getBackground()).getCreatedFromResId();
        // Maps the button background back to a state: the follow drawable gives 0, the followed
        // drawable gives 2, and any other drawable gives 3.
        return res == R.drawable.btn_to_attention ? 0 : res == R.drawable.btn_attentioned ? 2 : 3;
    }

    @Test
    public void showsUserAndVideosThenFollowsAndUnfollows() {
        ProfileActivity activity = open();
        assertEquals("老王", activity.nameText.getText().toString());
        assertEquals(View.VISIBLE, activity.relationButton.getVisibility());
        LannetoItemHolder video = (LannetoItemHolder) activity.adapter.getItem(0);
        assertEquals(23, video.getId());
        // With a video present, the header's no-content view stays hidden.
        assertEquals(View.GONE, activity.headerNoContentView.getVisibility());

        // Two rounds toggle the relation and then toggle it back, whatever the starting state. For
        // example, from 0 the first click must give 2 or more, and the second must bring it below
        // 2.
        for (int i = 0; i < 2; i++) {
            boolean following = serverState() >= 2;
            activity.relationButton.performClick();
            // The spinner is visible straight after the click, before the request returns, and is
            // hidden once it does.
            assertEquals(View.VISIBLE, activity.relationLoading.getVisibility());
            assertTrue(waitFor(() -> activity.relationLoading.getVisibility() == View.GONE));
            int state = serverState();
            assertEquals(!following, state >= 2);
            assertEquals(state, shownRelation(activity));
        }
    }

    @Test
    public void aFollowThatCannotBeSentGivesTheButtonBack() {
        ProfileActivity activity = open();
        String port = System.getProperty("http.proxyPort");
        // Routing requests through a different proxy port makes the follow request fail. The old
        // value is put back before the assertions so later requests reach the server again.
        System.setProperty("http.proxyPort", "9");
        activity.relationButton.performClick();
        assertEquals(View.VISIBLE, activity.relationLoading.getVisibility());
        assertTrue(waitFor(() -> activity.relationButton.getVisibility() == View.VISIBLE));
        System.setProperty("http.proxyPort", port);
        assertEquals(View.GONE, activity.relationLoading.getVisibility());
        // After the failure the button shows the follow drawable, so nothing changed.
        assertEquals(0, shownRelation(activity));
    }

    @Test
    public void pullToRefreshReplacesTheVideos() {
        ProfileActivity activity = open();
        View progress = activity.listView.findViewById(R.id.head_progressBar);
        pull(activity.listView);
        // The progress bar shows at once and hides when the reload ends. One item afterwards means
        // the list was replaced rather than appended to.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(waitFor(() -> progress.getVisibility() == View.GONE));
        assertEquals(1, activity.getItems().size());
    }
}
