/*
 * Exercises the feedback form after a login. fill types the content and contact and then taps the
 * top-right view, which submits. A contact that is a valid email sends the feedback and closes the
 * screen. A contact that is not an email is turned down with a toast, and the screen stays open.
 */
package com.lanneto.setting;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private FeedbackActivity feedback;

    @Before
    public void setUp() throws Exception {
        screenLogin("lanneto", "123456");
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Both fields are set before the tap, so one call stands for a whole submission.
     */
    private void fill(String content, String contact) {
        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText(content);
        ((EditText) feedback.findViewById(R.id.contact_edit)).setText(contact);
        feedback.findViewById(R.id.top_right).performClick();
    }

    @Test
    public void sendsFeedbackAndCloses() throws Exception {
        fill("视频加载有点慢", "tester@example.com");
        // Sending takes a network round trip, so the test polls until the activity finishes
        // instead of checking at once.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsContentAndRejectsAContactThatIsNoEmail() {
        fill("视频加载有点慢", "tester");
        // The counter shows characters typed against a 200 limit, so the seven-character content
        // reads "7/200".
        assertEquals("7/200", ((TextView) feedback.findViewById(R.id.edit_counter)).getText().toString());
        // This is asserted without waiting, so the rejection happens on the click itself, before
        // any request.
        assertEquals(feedback.getString(R.string.email_format_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
