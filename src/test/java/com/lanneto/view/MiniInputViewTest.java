/*
 * Checks, under Robolectric, that a plain comment sent after starting and then abandoning a reply
 * goes out without the reply hint. A second account first comments on video 22 through the network
 * API. The main account then opens that video's detail, taps the comment so the input shows the
 * reply hint, and taps away. It then opens a plain comment, sends it, waits for the success toast
 * and reads the comments back.
 */
package com.lanneto.view;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanneto.R;
import com.lanneto.timeline.detail.Comment;
import com.lanneto.timeline.detail.LannetoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiniInputViewTest {

    @Test
    public void aPlainCommentAfterAnAbandonedReplyIsSentWithoutTheReplyHint() throws Exception {
        login("laowang", "wang888");
        // Logging in as the other account first makes this comment come from someone else, so
        // tapping it leads to a reply.
        request(cb -> network().addComment(cb, "先来", 22, 0, 2, 0));
        // Switching back means the detail screen and the send below run as the main account.
        login("xiaoyu", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LannetoDetailActivity.class).putExtra("id", 22L);
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.listview);
        // Header rows come before the comments, so the first comment sits at
        // getHeaderViewsCount(); the wait lasts until the list loads it.
        assertTrue(waitFor(() -> list.getItemAtPosition(list.getHeaderViewsCount()) instanceof Comment));

        // Clicking that row with no view and id 0 starts a reply, and the hint then carries the
        // commenter's nickname through comment_reply_hint.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        EditText input = (EditText) detail.findViewById(R.id.input_edit_text);
        assertEquals(detail.getString(R.string.comment_reply_hint, "老王"), input.getHint().toString());
        // A single ACTION_DOWN at (0, 0), with zero times and meta state, sent through the
        // activity stands for touching the screen outside the input.
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)); // taps away
        detail.findViewById(R.id.action_comment).performClick();
        input.setText("钓到大鱼了");
        detail.findViewById(R.id.send_btn).performClick();
        // Sending runs in the background, so the test waits for the latest toast to equal the
        // success text before it reads the comments.
        assertTrue(waitFor(() -> detail.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast())));

        JSONObject comments = (JSONObject) request(cb -> network().getLannetoComments(cb, 22, 0, 20));
        // The first returned comment must equal the typed text exactly, so nothing from the
        // abandoned reply was added to what was sent.
        assertEquals("钓到大鱼了", comments.getJSONArray("objects").getJSONObject(0).getString("comment"));
    }
}
