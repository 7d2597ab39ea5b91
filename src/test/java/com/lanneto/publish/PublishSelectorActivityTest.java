/*
 * Tests choosing an uploaded clip and publishing it. open logs in, opens the clip grid and waits
 * for its loading view to hide. pick clicks a grid position using a row view made by the adapter.
 * toast only resolves a string resource so it can be compared with the latest toast. The tests
 * play and delete a clip, publish one with a game area, a tagged friend and the emoticon panel and
 * confirm it on the server, and check that the publish screen refuses a clip without a URL and
 * offers a discard dialog.
 */
package com.lanneto.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport;
import com.lanneto.contact.SelectContactActivity;
import com.lanneto.login.GameAreaActivity;
import com.lanneto.player.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Unlike the other screen tests, this class has no server rule, and each test logs in through
 * TestSupport.login itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSelectorActivityTest {

    /** Logs the user in and opens the clip list as the publish button does; waits for the list. */
    private static PublishSelectorActivity open(String user, String password) {
        TestSupport.login(user, password);
        PublishSelectorActivity a = Robolectric.buildActivity(PublishSelectorActivity.class).setup().get();
        // The grid is usable only after the loading view is gone, whether or not any clips came
        // back.
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE));
        return a;
    }

    private static void pick(GridView grid, int position) {
        // The adapter's view for that position is passed as the clicked row, and the position
        // doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void listsUploadedClipsPlaysAndDeletesOne() {
        PublishSelectorActivity a = open("lanneto", "123456");
        GridView grid = a.findViewById(R.id.littdeos_grid_view);
        int count = grid.getAdapter().getCount();
        // The account must already have clips, and the top-right next button must be visible.
        assertTrue(count > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_right).getVisibility());
        // Kept so the reload at the end can check that this id is no longer listed.
        LannetoItem clip = (LannetoItem) grid.getAdapter().getItem(0);

        pick(grid, 0);
        // Selecting a clip brings up the actions for it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.selector_action_layout).getVisibility());
        a.findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8080/media/clip.mp4", play.getStringExtra("com.lanneto.EXTRA_VIDEO_URL"));

        a.findViewById(R.id.delete_item_btn).performClick();
        // Deleting asks first, and only the positive button sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == count - 1));
        assertEquals(toast(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // After the delete the action bar hides, because nothing is selected any more.
        assertEquals(View.GONE, a.findViewById(R.id.selector_action_layout).getVisibility());

        // The server no longer lists it.
        GridView left = open("lanneto", "123456").findViewById(R.id.littdeos_grid_view);
        // The adapter is checked for null first, so the loop also tolerates a grid with no
        // adapter; otherwise it runs over every row.
        for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
            assertNotEquals(clip.getId(), ((LannetoItem) left.getAdapter().getItem(i)).getId());
        }
    }

    @Test
    public void publishesTheChosenClipWithAreaFriendsAndEmoticons() throws Exception {
        PublishSelectorActivity selector = open("xiaoyu", "abc123");
        GridView grid = selector.findViewById(R.id.littdeos_grid_view);
        // This account has exactly one uploaded clip, which the publish below uses up.
        assertEquals(1, grid.getAdapter().getCount());
        View next = selector.findViewById(R.id.top_right);
        next.performClick();
        // Pressing next with nothing selected only shows a toast.
        assertEquals(toast(R.string.select_lanneto_first), ShadowToast.getTextOfLatestToast());
        pick(grid, 0);
        next.performClick();
        IntentForResult toPublish = shadowOf(selector).getNextStartedActivityForResult();
        // The publish screen is started for result with request code 274, and the selector later
        // receives that request back.
        assertEquals(274, toPublish.requestCode);

        PublishLannetoActivity p = Robolectric.buildActivity(PublishLannetoActivity.class, toPublish.intent).setup().get();
        p.findViewById(R.id.select_game_area).performClick();
        IntentForResult area = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(GameAreaActivity.class.getName(), area.intent.getComponent().getClassName());
        // The area result carries id 3 and a name. The name is shown on screen, and the id is what
        // the server stores, checked below as gameAreaID.
        shadowOf(p).receiveResult(area.intent, Activity.RESULT_OK,
                new Intent().putExtra("game_area_id", 3).putExtra("game_area_name", "三区"));
        assertEquals("三区", ((TextView) p.findViewById(R.id.game_area_textview)).getText().toString());
        p.findViewById(R.id.at_friends_layout).performClick();
        IntentForResult friends = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(SelectContactActivity.class.getName(), friends.intent.getComponent().getClassName());
        // The friends result carries ids and head URLs as strings, and one id gives one avatar in
        // the tagged-users grid.
        shadowOf(p).receiveResult(friends.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.lanneto.EXTRA_AT_USERS_IDS", "1")
                        .putExtra("com.lanneto.EXTRA_AT_USERS_HEAD_URLS", "http://203.0.113.1:8080/media/avatar1.png"));
        assertEquals(1, ((GridView) p.findViewById(R.id.at_users_grid_view)).getAdapter().getCount());
        p.findViewById(R.id.emotion_img).performClick();
        // The main looper is advanced 250 ms before the check, which lets delayed work posted by
        // the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.VISIBLE, p.findViewById(R.id.custom_emontions_layout).getVisibility());

        ((EditText) p.findViewById(R.id.description_edit_text)).setText("钓到一条金龙鱼");
        p.findViewById(R.id.top_right).performClick();
        // Publishing is asynchronous; the screen finishes with RESULT_OK and a success toast once
        // the server accepts it.
        assertTrue(TestSupport.waitFor(p::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(toast(R.string.publish_success), ShadowToast.getTextOfLatestToast());

        JSONObject reply = (JSONObject) TestSupport.request(
                cb -> TestSupport.network().searchLittdeos(cb, "金龙鱼", 1, 0, 20));
        JSONArray found = reply.getJSONArray("objects");
        assertEquals(1, found.length());
        assertEquals(3, found.getJSONObject(0).getInt("gameAreaID"));
        Object[] gone = new Object[1];
        // The callback stores the reply so the test can wait for the delete to complete.
        TestSupport.network().deleteLanneto(r -> gone[0] = r, found.getJSONObject(0).getLong("id"));
        assertTrue(TestSupport.waitFor(() -> gone[0] != null)); // leaves the shared server's videos as seeded

        // Back in the list the clip is gone, the tip shows and nothing is selected any more.
        shadowOf(selector).receiveResult(toPublish.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> selector.findViewById(R.id.no_upload_layout).getVisibility() == View.VISIBLE));
        next.performClick();
        // The earlier selection has been cleared, so next asks for a clip again.
        assertEquals(toast(R.string.select_lanneto_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAClipWithoutUrlAndGivesUpOnConfirm() {
        TestSupport.login("lanneto", "123456");
        // Built without extras, the publish screen has no clip URL, so publishing is refused with
        // a toast.
        PublishLannetoActivity p = Robolectric.buildActivity(PublishLannetoActivity.class).setup().get();
        ((EditText) p.findViewById(R.id.description_edit_text)).setText("没有视频");
        p.findViewById(R.id.top_right).performClick();
        assertEquals(toast(R.string.error_invalid_lanneto_url), ShadowToast.getTextOfLatestToast());

        // Leaving asks for confirmation: the negative button keeps the screen open and the
        // positive one finishes it. The looper is idled so posted work runs before each check.
        p.findViewById(R.id.v_top_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(p.isFinishing());
        p.findViewById(R.id.v_top_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isFinishing());
    }
}
