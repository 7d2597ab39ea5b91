/*
 * Drives the contact picker activity under Robolectric, logging in through the login screen before
 * each test. The open helper starts the activity with an optional preselected-ids extra and blocks
 * until the adapter holds one row. The search and pickFirst helpers then act on the search box and
 * the list. Assertions read the adapter's row and selected counts, the send button and the
 * activity's result intent. The letter-jump test logs in as a second user and follows two others
 * first, so its list has two rows instead of one.
 */
package com.lanneto.contact;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.profile.ProfileUser;
import com.lanneto.view.HorizontalListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The @ picker: followed users with their index letters, search, picking, the cache. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        // The picker lists the signed-in user's followed users, so every test needs a session; the
        // letter-jump test replaces it with another login inside the test.
        screenLogin("xiaoyu", "abc123");
    }

    /**
     * The extra holds ids joined by "&", as in "11&2"; null means nothing is preselected.
     */
    private static SelectContactActivity open(String existingIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        intent.putExtra("com.lanneto.EXTRA_AT_USERS_EXISTENCE_IDS", existingIds);
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        // Contacts load asynchronously, so this polls until the adapter shows exactly one row and
        // fails the test if that never happens.
        assertTrue(waitFor(() -> activity.contactAdapter.getCount() == 1));
        return activity;
    }

    /**
     * Callers assert right after this call, so the filter has to apply synchronously with the text
     * change.
     */
    private static void search(SelectContactActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.friend_search_edittext)).setText(text);
    }

    private static void pickFirst(SelectContactActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.contact_listview_contactlist);
        // Waiting for exactly one laid-out child makes this helper usable only on a list that is
        // loaded or filtered down to one row.
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void searchesPicksAndSends() {
        SelectContactActivity activity = open(null);
        ProfileUser followed = activity.contacts.get(0);
        assertEquals("蓝精灵", followed.getName());
        // The letters are the pinyin initials of the three characters in the name, the same rule
        // PinyinUtils.toIndexLetter applies.
        assertEquals("LJL", followed.getIndexLetters());

        // A character absent from the name leaves no rows and reveals the no-result text.
        search(activity, "老");
        assertEquals(0, activity.contactAdapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_search_textview_noresult).getVisibility());
        // A substring of the name matches, so the one contact is back.
        search(activity, "精灵");
        assertEquals(1, activity.contactAdapter.getCount());

        pickFirst(activity);
        Button send = (Button) activity.findViewById(R.id.select_contact_btn_send);
        // The label counts picked contacts against a limit: one picked out of 10.
        assertEquals("确定(1/10)", send.getText().toString());
        send.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result extras carry the picked ids and the matching avatar URLs, one entry each
        // here.
        assertEquals("1", result.getStringExtra("com.lanneto.EXTRA_AT_USERS_IDS"));
        assertEquals("http://203.0.113.1:8080/media/avatar1.png", result.getStringExtra("com.lanneto.EXTRA_AT_USERS_HEAD_URLS"));

        // System properties persist for the rest of the JVM run; the open that follows must still
        // reach one listed contact.
        System.setProperty("http.proxyPort", "1");
        open(null);
    }

    @Test
    public void existingIdsMatchWholeIdsAndHeadsUnpickAfterSearch() {
        // Ids are compared whole, so "11" does not select contact 1 and the count stays 0.
        assertEquals(0, open("11&2").contactAdapter.getSelectedCount());
        // Here "1" is a whole entry, so contact 1 starts selected.
        SelectContactActivity again = open("3&1");
        assertEquals(1, again.contactAdapter.getSelectedCount());
        pickFirst(again); // unpicked, it stays so after a search is cleared
        search(again, "蓝");
        search(again, "");
        // Selection state must survive filtering: clearing the search restores the full list
        // without re-picking the contact.
        assertEquals(0, again.contactAdapter.getSelectedCount());

        SelectContactActivity activity = open(null);
        pickFirst(activity);
        search(activity, "蓝");
        search(activity, "");
        HorizontalListView heads = (HorizontalListView) activity.findViewById(R.id.select_contact_gallery);
        // getView with a null convertView builds the head directly from the gallery's adapter,
        // without depending on the gallery's laid-out children.
        View head = heads.getAdapter().getView(0, null, heads);
        heads.getOnItemClickListener().onItemClick(heads, head, 0, 0);
        assertEquals(0, activity.contactAdapter.getSelectedCount());
        // With nothing selected the send button is disabled.
        assertFalse(activity.findViewById(R.id.select_contact_btn_send).isEnabled());
    }

    @Test
    public void touchingALetterJumpsToItsFirstContact() {
        screenLogin("lanneto", "123456");
        // Follows users 2 and 3 as this user, giving the list two rows.
        request(cb -> network().addAttention(cb, "2&3"));
        // No extra is passed, so nothing is preselected.
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.contactAdapter.getCount() == 2));
        // The second contact sorts under X, the letter touched below.
        assertEquals("XY", activity.contacts.get(1).getIndexLetters());

        View selector = activity.findViewById(R.id.contact_section_selector);
        ViewGroup letters = (ViewGroup) activity.findViewById(R.id.contact_sectionselectorinner);
        // The inner layout's children follow this string's order, "#" first, so X is child 24.
        View x = letters.getChildAt("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('X'));
        long t = SystemClock.uptimeMillis();
        // The touch goes to the outer selector at 2 px below the letter's top; the selector maps
        // that y to the letter X.
        selector.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, x.getTop() + 2, 0));
        ListView list = (ListView) activity.findViewById(R.id.contact_listview_contactlist);
        // ListView positions count headers, so the first X contact at row 1 is selected at 1 plus
        // the header count.
        assertEquals(1 + list.getHeaderViewsCount(), list.getSelectedItemPosition());

        request(cb -> network().cancelAttention(cb, "2")); // 2 followed back: no longer listed after a refresh
        // The top-right control reloads the list, which drops user 2 and leaves one row.
        activity.findViewById(R.id.top_right).performClick();
        assertTrue(waitFor(() -> activity.contactAdapter.getCount() == 1));
    }
}
