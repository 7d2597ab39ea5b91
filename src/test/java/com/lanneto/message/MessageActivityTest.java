/*
 * Checks the likes list. The first account likes video 22. A second account then signs in and
 * opens the message screen with page type 18. One row is expected, naming the liker and showing
 * the like text, with the loading view hidden.
 */
package com.lanneto.message;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void likesOfMyVideoAreListedWithTheLiker() throws Exception {
        screenLogin("lanneto", "123456");
        // The like is sent while the first account is signed in, so that account is the one the
        // second account's list should name.
        request(cb -> network().likeLanneto(cb, 22));

        screenLogin("xiaoyu", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 18);
        MessageActivity likes = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        final ListView list = (ListView) likes.findViewById(R.id.listview);
        // Rows arrive after the server reply, so the test waits for exactly one before reading it.
        assertTrue(waitFor(() -> likes.adapter.getCount() == 1));

        // Passing null as the recycled view builds a row from item 0 directly, so the check does
        // not depend on the list's layout.
        View row = likes.adapter.getView(0, null, list);
        assertEquals("蓝精灵", ((TextView) row.findViewById(R.id.username_textview)).getText().toString());
        assertEquals(likes.getString(R.string.notification_like),
                ((TextView) row.findViewById(R.id.comment_textview)).getText().toString());
        assertEquals(View.GONE, likes.findViewById(R.id.loading).getVisibility());
    }
}
