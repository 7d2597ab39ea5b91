/*
 * Tests the signed-in account's own videos list and favourites list, each time comparing what the
 * adapter shows with what the server reports. open starts a list activity with a page-type extra
 * and waits for rows. serverCount turns a callback request into a blocking call that yields the
 * reply's "allNum". longPressAndConfirm drives the long-press dialog. Counts are read from the
 * server before and after each change, so the tests do not depend on how many items were seeded.
 */
package com.lanneto.profile;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.pull;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.adapter.ViewHolder;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.callback.FailureCallback;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.timeline.detail.LannetoDetailActivity;
import com.lanneto.util2.GameAreaManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** My videos and my favourites: list, open, pull to reload, delete or unfavourite by long press. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        // Runs before each test, so every list below belongs to this account.
        screenLogin("xiaoyu", "abc123");
    }

    private static <T extends BaseDragListActivity> T open(Class<T> type, int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", pageType);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait needs at least one row, so an empty list makes open fail rather than return.
        assertTrue(waitFor(() -> activity.adapter.getCount() > 0));
        return activity;
    }

    /** Long-presses a row and taps the one-line dialog it shows. */
    private static void longPressAndConfirm(BaseDragListActivity activity, int index) {
        // Header views count as list positions, so the data index is shifted by them. The row is
        // then taken as a child at that position, which matches only while the list is scrolled to
        // the top.
        int position = activity.listView.getHeaderViewsCount() + index;
        View row = activity.listView.getChildAt(position);
        // The listener must report the press as handled, otherwise the assertion fails before any
        // dialog is looked up.
        assertTrue(activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, row, position, 0));
        // Takes the dialog the long press just opened and clicks the first child of its content
        // view, which is its only action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static int serverCount(Consumer<FailureCallback<Object>> request) {
        // A one-slot array lets the anonymous callback hand its result out, because a local
        // variable cannot be reassigned from inside it.
        final JSONObject[] reply = new JSONObject[1];
        request.accept(new FailureCallback<Object>() {
            public void onSuccess(Object data) {
                reply[0] = (JSONObject) data;
            }

            public void onFailure(int code, String desc) {
                // A failure stores an empty object so the wait still ends. optInt then returns -1,
                // which makes any count comparison fail.
                reply[0] = new JSONObject();
            }
        });
        assertTrue(waitFor(() -> reply[0] != null));
        // Only the "allNum" field is read; callers that need only completion ignore the result.
        return reply[0].optInt("allNum", -1);
    }

    @Test
    public void myVideosListOpensAndDeletes() {
        // The count before the upload comes from the server, so the test holds for any starting
        // number. For example, 4 videos before means the list must show 5 after the upload and 4
        // after the delete.
        int before = serverCount(cb -> network().getMyLittdeos(cb, 0, 20));
        // Called only to wait for the upload to finish; the returned count is not used.
        serverCount(cb -> network().addLanneto(13, null, "http://203.0.113.1:8080/media/clip.mp4",
                2, "删除用的视频", null, cb));
        MyLannetoActivity activity = open(MyLannetoActivity.class, 512);
        assertEquals(before + 1, activity.adapter.getCount());
        // The new upload is expected at index 0, ahead of the older videos.
        LannetoItem made = (LannetoItem) activity.adapter.getItem(0);
        assertEquals("删除用的视频", made.getDescription());

        int position = activity.listView.getHeaderViewsCount();
        // A plain tap on the first data row must start the detail screen.
        activity.listView.performItemClick(activity.listView.getChildAt(position), position, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LannetoDetailActivity.class.getName(), detail.getComponent().getClassName());

        longPressAndConfirm(activity, 0);
        // The delete is asynchronous, so the list is polled until it shrinks back. The server is
        // then asked again to confirm the removal.
        assertTrue(waitFor(() -> activity.adapter.getCount() == before));
        assertEquals(before, serverCount(cb -> network().getMyLittdeos(cb, 0, 20)));
    }

    @Test
    public void myFavouritesListPullAndUnfavourite() {
        // Favouriting video 23 first makes sure the list is not empty and that this video is the
        // first row.
        serverCount(cb -> network().favoriteLanneto(cb, 23, 0));
        MyFavoriteActivity activity = open(MyFavoriteActivity.class, 256);
        LannetoItemHolder first = (LannetoItemHolder) activity.adapter.getItem(0);
        assertEquals(23, first.getId());
        // The row's tag holds its view holder. Its fields show that the list binds the user name,
        // the description, the game area prefixed with "| " and the honour badge.
        ViewHolder row = (ViewHolder) activity.listView.getChildAt(activity.listView.getHeaderViewsCount()).getTag();
        assertEquals("老王", row.usernameText.getText().toString());
        assertEquals("竞技场三连胜，手感火热", row.descriptionText.getText().toString());
        assertEquals("| " + GameAreaManager.getInstance().getArea(3).getName(), row.gameAreaText.getText().toString());
        assertEquals(View.VISIBLE, row.honorImage1.getVisibility());

        // a pull reloads the list in place and puts the header away
        int before = activity.adapter.getCount();
        // The second favourite is added on the server only, so the pull is the only way it can
        // appear.
        serverCount(cb -> network().favoriteLanneto(cb, 21, 0));
        pull(activity.listView);
        assertTrue(waitFor(() -> activity.adapter.getCount() == before + 1));
        // The header's progress bar is hidden again once the reload is done.
        assertEquals(View.GONE, activity.listView.findViewById(R.id.head_progressBar).getVisibility());
        int shown = activity.adapter.getCount();

        // Unfavouriting the first row must shrink both the list and the server's favourite count
        // by one.
        longPressAndConfirm(activity, 0);
        assertTrue(waitFor(() -> activity.adapter.getCount() == shown - 1));
        assertEquals(shown - 1, serverCount(cb -> network().getMyFavorites(cb, 0, 20)));
    }
}
