/*
 * Tests the video detail screen against the local server: loading, likes and the liker list,
 * sending, deleting and replying to comments, comment paging, favourites, and playing the preview.
 * setUp resets AppConfig and sets a fixed location through system properties, which tearDown
 * clears. open logs in, starts the detail through LannetoDetailActivity.start from a plain
 * Activity, builds the detail from the captured intent, and waits until its loading view is gone.
 * comment and tapComment send a comment and tap a row past the list headers. Tests read
 * package-private fields of the activity directly.
 */
package com.lanneto.timeline.detail;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.pull;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static com.lanneto.login.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.player.VideoPlayerActivity;
import com.lanneto.profile.ProfileActivity;
import com.lanneto.profile.ProfileUser;
import com.lanneto.util.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LannetoDetailActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    /**
     * Popups are shown at application level, so their shadows are looked up through this.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppConfig.reset();
        System.setProperty("location.latitude", "39.91");
        System.setProperty("location.longitude", "116.40");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Logs in on every call, so one test can switch accounts between screens. Building from the
     * intent that start produced gives the same extras a real caller would pass.
     */
    private LannetoDetailActivity open(String user, String password, long id) {
        screenLogin(user, password);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LannetoDetailActivity.start(list, id);
        Intent intent = shadowOf(list).getNextStartedActivity();
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        // The loading view going away marks that the detail has been fetched and bound.
        assertTrue(waitFor(() -> detail.loadingView.getVisibility() == View.GONE));
        return detail;
    }

    private static String text(LannetoDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Types and sends a comment, then waits until the comment list holds `rows` entries counted
     * after the send, for example 1 for the first comment.
     */
    private static void comment(LannetoDetailActivity detail, String text, int rows) {
        ((EditText) detail.findViewById(R.id.input_edit_text)).setText(text);
        detail.findViewById(R.id.send_btn).performClick();
        assertTrue(waitFor(() -> detail.commentAdapter.getCount() == rows));
    }

    private static void tapComment(LannetoDetailActivity detail, int index) {
        // The index counts comments only, so the header count is added to get the list position.
        detail.listView.performItemClick(null, detail.listView.getHeaderViewsCount() + index, 0);
    }

    @Test
    public void loadShowsTheAuthorVideoMedalAndDistance() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 21);
        assertTrue(text(detail, R.id.username_textview).startsWith("蓝精灵"));
        assertEquals("五人团本一次通关，坦克太稳了", text(detail, R.id.lanneto_desp_textview));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.medals_layout).getVisibility());
        // With the fixed location set, the distance is shown with the meter unit.
        assertTrue(text(detail, R.id.location_textview).endsWith(detail.getString(R.string.loaction_meter)));
        // The comment count label begins with the number; a new video has 0.
        assertTrue(text(detail, R.id.new_comment_count_textview).startsWith("0"));
    }

    @Test
    public void likeAddsOwnAvatarAndTheLikerListShowsTheUser() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 21);
        detail.likeActionView.performClick();
        // Liking adds the user's own avatar as the single child in the likers row.
        assertTrue(waitFor(() -> detail.likeUsersView.getChildCount() == 1));
        assertEquals("1", detail.likeCountView.getText().toString());
        // The like control loses its listener after liking, so a second tap does nothing.
        assertFalse(detail.likeActionView.hasOnClickListeners());

        detail.likeUsersView.getChildAt(0).performClick();
        assertEquals(ProfileActivity.class.getName(), nextScreen(detail));
        // Tapping the count opens the liker list. That list is built from the started intent and
        // shows the one liking user.
        detail.likeCountView.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        LikeListActivity likers = Robolectric.buildActivity(LikeListActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> likers.adapter.getCount() == 1));
        assertEquals("小雨", ((ProfileUser) likers.adapter.getItem(0)).getName());
    }

    @Test
    public void commentIsSentListedAndDeletedByItsAuthor() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 22);
        detail.findViewById(R.id.action_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_input_layout).getVisibility());
        comment(detail, "好视频", 1);
        assertEquals(detail.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        assertEquals("好视频", ((Comment) detail.commentAdapter.getItem(0)).getContent());
        assertTrue(text(detail, R.id.new_comment_count_textview).startsWith("1"));

        tapComment(detail, 0);
        // The first child of the dialog's content is the delete action, which is available here
        // because the comment is the user's own.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        dialog.getChildAt(0).performClick();
        assertTrue(waitFor(() -> detail.commentAdapter.getCount() == 0));
        assertTrue(text(detail, R.id.new_comment_count_textview).startsWith("0"));
        // Once the only comment is deleted, just the header and footer views remain in the list.
        assertEquals(detail.listView.getHeaderViewsCount() + detail.listView.getFooterViewsCount(),
                detail.listView.getCount());
    }

    @Test
    public void aCommentSentBeforeTheLocationAnswersGoesOut() {
        screenLogin("xiaoyu", "abc123");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The true flag opens the detail with the comment input already showing.
        LannetoDetailActivity.startShowingComment(list, 22, true);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Not made visible, so the location's answer, posted to the main thread, has not come yet.
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent)
                .create().start().resume().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_input_layout).getVisibility());
        ((EditText) detail.findViewById(R.id.input_edit_text)).setText("抢个沙发");
        detail.findViewById(R.id.send_btn).performClick();
        String sent = detail.getString(R.string.comment_success);
        // The send succeeds even though the location answer is still pending.
        assertTrue(waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
        // Reads the first page of comments straight from the server, to prove the comment was
        // stored and not only shown.
        JSONObject page = (JSONObject) request(cb -> network().getLannetoComments(cb, 22, 0, 20));
        assertEquals("抢个沙发", page.optJSONArray("objects").optJSONObject(0).optString("comment"));
    }

    @Test
    public void commentsRefreshOnPullAndPageOnScroll() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 23);
        // A one-element array so the callback lambda can increment it.
        int[] sent = {0};
        for (int i = 0; i < 21; i++) { // one at a time: the request queue sends concurrently
            // 21 comments: one full page of 20 plus one for the next page.
            detail.lannetoService.addComment(data -> sent[0]++, "第" + i + "条", 23, 0, 2, 0);
            int count = i + 1;
            assertTrue(waitFor(() -> sent[0] == count));
        }
        pull(detail.listView);
        // The pull reloads the first page of 20.
        assertTrue(waitFor(() -> detail.commentAdapter.getCount() == 20));
        detail.listView.setSelection(detail.listView.getCount() - 1);
        // Scrolling to the end fetches the remaining one. Comments are newest first, so the first
        // sent, "第0条", ends up at index 20.
        assertTrue(waitFor(() -> detail.commentAdapter.getCount() == 21));
        assertEquals("第0条", ((Comment) detail.commentAdapter.getItem(20)).getContent());
    }

    @Test
    public void tappingAnotherUsersCommentSendsAReply() {
        // Another account writes the first comment, so the second account has someone else's
        // comment to reply to.
        LannetoDetailActivity first = open("laowang", "wang888", 21);
        first.findViewById(R.id.action_comment).performClick();
        comment(first, "先来", 1);
        long repliedId = ((Comment) first.commentAdapter.getItem(0)).getId();

        LannetoDetailActivity detail = open("xiaoyu", "abc123", 21);
        assertTrue(waitFor(() -> detail.commentAdapter.getCount() == 1));
        tapComment(detail, 0);
        EditText input = (EditText) detail.findViewById(R.id.input_edit_text);
        // Tapping someone else's comment turns the input into a reply. The hint names that
        // comment's author, and replyCommentId holds its id.
        assertEquals(detail.getString(R.string.comment_reply_hint, "老王"), input.getHint().toString());
        assertEquals(repliedId, detail.replyCommentId);
        comment(detail, "一起", 2);
        // The reply is stored with the hint text in front of the typed words, and as the newest
        // comment it sits at index 0.
        assertEquals(detail.getString(R.string.comment_reply_hint, "老王") + "一起",
                ((Comment) detail.commentAdapter.getItem(0)).getContent());
    }

    @Test
    public void favouriteMenuCollectsAndCancels() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 23);
        detail.findViewById(R.id.top_right).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> detail.hasFavorited));
        assertEquals(detail.getString(R.string.favorite_success), ShadowToast.getTextOfLatestToast());

        // A newly opened detail learns the favourite state from the server, and item 0 has turned
        // into the cancel action.
        LannetoDetailActivity again = open("xiaoyu", "abc123", 23);
        assertTrue(again.hasFavorited);
        again.findViewById(R.id.top_right).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(R.string.lanneto_cancel_favorite, ((MenuItem) menu.getAdapter().getItem(0)).titleRes);
        menu.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> !again.hasFavorited));
    }

    @Test
    public void previewTapPlaysTheVideoAndCountsTheView() {
        LannetoDetailActivity detail = open("xiaoyu", "abc123", 21);
        // Baseline view count. Tapping the preview starts the player with the video's address and
        // id, and the count must rise by exactly one.
        int views = detail.browseCount;
        detail.findViewById(R.id.lanneto_preview_layout).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8080/media/clip.mp4", intent.getStringExtra("com.lanneto.EXTRA_VIDEO_URL"));
        assertEquals(21L, intent.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0));
        assertTrue(waitFor(() -> detail.browseCount == views + 1));
    }
}
