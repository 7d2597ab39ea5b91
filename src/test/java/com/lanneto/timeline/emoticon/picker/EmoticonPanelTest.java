/*
 * Exercises the emoticon panel of the detail screen's comment input under Robolectric, logged in
 * before each test. openPanel opens the detail screen for video 21, then its comment input, then
 * the panel, and waits until the panel layout shows; tap clicks one grid cell. The first test uses
 * the default pages: the first cell inserts a key shown as one image, and the last cell deletes
 * it. The second test writes 18 rows into the saved-emoticon table before the screen opens, then
 * expects the recent tab to split them over two pages, with the first cell of the second page
 * inserting the key stored with time 0.
 */
package com.lanneto.timeline.emoticon.picker;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.timeline.detail.LannetoDetailActivity;
import com.lanneto.timeline.emoticon.EmoticonManager;
import com.lanneto.util.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoticon panel as the comment input of the video detail holds it. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPanelTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own FreshServer
     * rule object, applied around that test.
     */
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void setUp() throws Exception {
        AppConfig.reset();
        screenLogin("xiaoyu", "abc123");
    }

    /** Opens a detail screen, its comment input and the emoticon panel. */
    private static LannetoDetailActivity openPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LannetoDetailActivity.class).putExtra("id", 21L);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked straight away.
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.action_comment).performClick();
        detail.findViewById(R.id.emotion_img).performClick();
        // The panel may show only after the clicks return, so the helper polls; if it returns
        // false, the test fails here rather than at a later view lookup.
        assertTrue(waitFor(() -> detail.findViewById(R.id.custom_emontions_layout).getVisibility() == View.VISIBLE));
        return detail;
    }

    /**
     * performItemClick needs a view, but the grid may have no laid-out child for that position, so
     * the adapter builds the cell; the position is also passed as the item id.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void defaultPageInsertsAnEmoticonAndBackspaceRemovesIt() {
        LannetoDetailActivity detail = openPanel();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        // The test expects the default emoticons to fill exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());
        GridView grid = (GridView) pager.findViewById(R.id.gridview);
        EditText input = (EditText) detail.findViewById(R.id.input_edit_text);

        tap(grid, 0);
        assertEquals("[恩恩]", input.getText().toString());
        // Exactly one ImageSpan over the whole text means the inserted key is drawn as a single
        // image.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        // The last cell of the page acts as delete: one tap empties the input, so it removes the
        // whole bracketed key rather than only its final character.
        tap(grid, grid.getCount() - 1);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void recentTabPagesEighteenSavedEmoticonsSoTheOldestStillInserts() throws Exception {
        // The table is filled through the app's own helper before the activity starts, so the
        // panel reads these rows when it opens.
        SQLiteDatabase db = new EmoticonDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 0; i < 18; i++) {
            ContentValues row = new ContentValues();
            row.put("EMOTION", EmoticonManager.emoticonKeys[i]);
            // Asset names count from 1 while the key array counts from 0, so row i holds key i
            // with picture biaoq_(i+1).png.
            row.put("img", RuntimeEnvironment.getApplication().getAssets().open("biaoq_" + (i + 1) + ".png").readAllBytes());
            // The time column equals i, so the row for key 0 has the smallest time of the 18.
            row.put("time", i);
            db.insert("emotions", null, row);
        }
        // The database is closed before the screen opens, after all 18 inserts have gone through.
        db.close();
        LannetoDetailActivity detail = openPanel();
        detail.findViewById(R.id.comment_emotion_button).performClick();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPagerCommon);
        // 18 saved emoticons are expected to need two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // ViewPager adds pages as children only after layout, and by default it keeps the page
        // next to the current one, so both pages can appear; getChildAt(1) depends on that order.
        assertTrue(waitFor(() -> pager.getChildCount() == 2)); // the first page, then the second
        tap((GridView) pager.getChildAt(1).findViewById(R.id.gridview), 0);
        // The whole input text must equal the bare key, so this one tap inserted that key and
        // nothing else.
        assertEquals(EmoticonManager.emoticonKeys[0], ((EditText) detail.findViewById(R.id.input_edit_text)).getText().toString());
    }
}
