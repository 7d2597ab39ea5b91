/*
 * Tests the honour wall screen opened through HonorsActivity.start, which takes whether the wall
 * is the user's own and a user id. The own wall is expected to hold one honour and to link its
 * rules page. A load made while the proxy port is changed shows the no-network layout, whose
 * clickable retry text reloads once the port is restored. User 2's wall is expected to be empty.
 */
package com.lanneto.profile.honor;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.setting.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The honour wall: own honours with the rules page, another user's empty wall, a retry after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class HonorsActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        screenLogin("lanneto", "123456");
    }

    private static HonorsActivity open(boolean mine, long userId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called from a plain activity, and the intent it produced is used to build the
        // screen, so the extras are exactly those start writes. The last argument is 0 in every
        // test.
        HonorsActivity.start(from, mine, userId, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HonorsActivity.class, intent).setup().get();
    }

    @Test
    public void myHonorsAndTheRulesPage() {
        // For the own wall, the user id passed is 0.
        HonorsActivity activity = open(true, 0);
        assertTrue(waitFor(() -> activity.adapter.getCount() == 1));
        assertEquals(View.GONE, activity.noHonorsLayout.getVisibility());

        // The top-right button opens the rules page in the in-app web view, passing its URL as an
        // extra.
        activity.findViewById(R.id.top_right).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/app/guize.html",
                rules.getStringExtra("com.lanneto.activity.EXTRA_WEBVIEW_URL"));
    }

    @Test
    public void aFailedLoadOffersARetryThatShowsTheHonours() {
        String port = System.getProperty("http.proxyPort");
        // Changing the proxy port makes the first load fail. It is restored before the retry so
        // the retry can succeed.
        System.setProperty("http.proxyPort", "9");
        HonorsActivity activity = open(true, 0);
        assertTrue(waitFor(() -> activity.noNetworkLayout.getVisibility() == View.VISIBLE));
        System.setProperty("http.proxyPort", port);
        TextView retry = (TextView) activity.noNetworkLayout.findViewById(R.id.fail_desp_text);
        Spanned text = (Spanned) retry.getText();
        // The retry is a clickable span inside the failure text rather than a button, so the first
        // span's onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(retry);
        assertTrue(waitFor(() -> activity.adapter.getCount() == 1));
        assertEquals(View.GONE, activity.noHonorsLayout.getVisibility());
    }

    @Test
    public void anotherUsersEmptyWall() {
        HonorsActivity activity = open(false, 2);
        // An empty wall shows the no-honours layout with its text and hides the content view.
        assertTrue(waitFor(() -> activity.noHonorsLayout.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.no_honors_desp),
                ((TextView) activity.findViewById(R.id.no_honor_desp_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.honor_content_view).getVisibility());
    }
}
