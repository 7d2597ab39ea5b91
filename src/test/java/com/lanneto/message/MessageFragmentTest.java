/*
 * Checks the message tab's badges. Push type 4 is added to MainActiivity's static pushTypes before
 * the fragment is attached. The mention badge is then expected to show while the like badge stays
 * hidden. Tapping the mention row should open the message screen with page type 16 and hide the
 * badge.
 */
package com.lanneto.message;

import static com.lanneto.TestSupport.screenLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void pushedMentionShowsBadgeAndRowOpensMentionList() throws Exception {
        screenLogin("lanneto", "123456");
        // The push type is added before the fragment is attached, so it is already present when
        // the fragment builds its views.
        MainActiivity.pushTypes.add(4);
        // A plain FragmentActivity hosts the fragment on its own. executePendingTransactions runs
        // the commit right away, so the fragment's views exist for the lookups below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        View badge = host.findViewById(R.id.new_at_count_textview);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.new_like_count_textview).getVisibility());

        host.findViewById(R.id.at_mine_layout).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(16, intent.getIntExtra("com.lanneto.EXTRA_PAGE_TYPE", 0));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
