/*
 * Binds one feed row through LannetoItemHolder onto a ViewHolder in a bare activity and taps its
 * like, author name and comment views. Each tap is checked through the row's text, the LannetoInfo
 * flags, or the activity Robolectric records as started next.
 */
package com.lanneto.favorite;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.screenLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanneto.TestSupport.FreshServer;
import com.lanneto.adapter.ViewHolder;
import com.lanneto.profile.ProfileActivity;
import com.lanneto.timeline.detail.LannetoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LannetoItemHolderTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void rowLikesOnceAndOpensAuthorAndComments() throws Exception {
        // Logs in because the row's actions use the network client passed to the holder.
        screenLogin("lanneto", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LannetoInfo info = new LannetoInfo();
        info.setId(22);
        info.setAuthorId(2);
        info.setAuthorName("小雨");
        info.setLikeCount(4);
        ViewHolder row = new ViewHolder(activity);
        // The holder writes into the fields of the ViewHolder it is given and wires their clicks.
        new LannetoItemHolder(info, network()).bindView(activity, row);

        row.likeText.performClick();
        row.likeText.performClick();
        // Two taps raise the count only once, 4 to 5: a second tap neither adds another like nor
        // removes the first.
        assertEquals("5", row.likeText.getText().toString());
        assertTrue(info.isLiked());

        row.usernameText.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen opens on the author id set in the info, 2.
        assertEquals(2L, profile.getLongExtra("com.lanneto.EXTRA_USER_ID", 0));

        row.commentText.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LannetoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(22L, detail.getLongExtra("id", 0));
        // The comment tap opens the detail screen on the post's id with the comment flag set.
        assertTrue(detail.getBooleanExtra("com.lanneto.EXTRA_LANNETO_COMMENT", false));
    }
}
