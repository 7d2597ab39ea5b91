/*
 * Tests the timeline tab of MainActiivity against the local server: first fill and cache reuse,
 * recovery from a failed first fill, the filter menu, nearby refresh with location, paging,
 * re-login after a login elsewhere, offline retry, and detail-screen changes reaching the rows.
 * Each test resets AppConfig and logs in. serve restarts the server on an edited copy of seed.json
 * through BackendServer.DIR_PROPERTY, and tearDown clears that property along with the location
 * properties. open builds a new activity and waits for an exact row count. openUnreachable starts
 * the activity while requests cannot connect. Tests read package-private fields of
 * TimelineFragment directly.
 */
package com.lanneto.timeline;

import static com.lanneto.TestSupport.pull;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.login.LoginHistoryActivity;
import com.lanneto.timeline.detail.LannetoDetailActivity;
import com.lanneto.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {
    @Rule
    public final FreshServer server = new FreshServer();
    /**
     * Kept as a controller rather than the activity so tests can pause and resume it.
     */
    private ActivityController<MainActiivity> main;
    private TimelineFragment timeline;

    @Before
    public void setUp() throws Exception {
        AppConfig.reset();
        screenLogin("xiaoyu", "abc123");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty(BackendServer.DIR_PROPERTY);
    }

    /**
     * Each call builds a new activity, so a second call reads what the first one left in the local
     * cache. It waits until the adapter exists and holds exactly `rows` items.
     */
    private void open(int rows) {
        main = Robolectric.buildActivity(MainActiivity.class).setup();
        timeline = (TimelineFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
        assertTrue(waitFor(() -> timeline.adapter != null && timeline.adapter.getCount() == rows));
    }

    /** Opens the main screen while the server cannot be reached: the first fill fails and the list is empty. */
    private void openUnreachable() {
        // Requests reach the test server through this proxy port, as the direct connection in the
        // re-login test also shows. Port 9 makes them fail, and the old value is put back only
        // after the empty view is shown.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9");
        main = Robolectric.buildActivity(MainActiivity.class).setup();
        timeline = (TimelineFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
        assertTrue(waitFor(() -> timeline.noContentView.getVisibility() == View.VISIBLE));
        System.setProperty("http.proxyPort", port);
    }

    /**
     * Adapter ids in display order, for comparing with lists such as 23, 22, 21.
     */
    private List<Long> ids() {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < timeline.adapter.getCount(); i++) {
            ids.add(timeline.adapter.getItemAt(i).getId());
        }
        return ids;
    }

    /**
     * Reads the server's seed file from the working directory, so a test can edit it before
     * calling serve.
     */
    private static JSONObject seed() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** Restarts the stand-in server on the given seed and logs in again. */
    private void serve(JSONObject seed) throws Exception {
        // Writes the edited seed into a fresh temporary directory and points the server at it
        // before restarting. It then resets and logs in again, so the session exists on the
        // restarted server.
        File dir = Files.createTempDirectory("seed").toFile();
        Files.write(new File(dir, "seed.json").toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(BackendServer.DIR_PROPERTY, dir.getPath());
        server.restart();
        AppConfig.reset();
        screenLogin("xiaoyu", "abc123");
    }

    /**
     * Opens the filter popup from the title and clicks a row. The popup must close and the title
     * must show the chosen filter. Rows used here: 2 is nearby, 3 is followed users, 4 is own
     * videos.
     */
    private void chooseFilter(int row, int title) {
        TextView titleView = (TextView) main.get().findViewById(R.id.title_text);
        titleView.performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.filter_listview);
        menu.performItemClick(null, row, row);
        assertFalse(popup.isShowing());
        assertEquals(main.get().getString(title), titleView.getText().toString());
    }

    @Test
    public void firstFillShowsNewestFirstThenComesFromTheCache() throws Exception {
        JSONObject seed = seed();
        // The icon address carries a query with a comma. It goes on the first honor, which the
        // last assert reads back from row 2 (id 21) to check that it survives the cache unchanged.
        String icon = "http://203.0.113.1:8080/media/honor1.png?crop=center,top";
        seed.getJSONArray("honors").getJSONObject(0).put("honorIcon", icon);
        serve(seed);
        open(3);
        // Newest first: videos 23, 22 and 21.
        assertEquals(Arrays.asList(23L, 22L, 21L), ids());
        View row = timeline.adapter.getView(0, null, timeline.listView);
        assertEquals(View.GONE, row.findViewById(R.id.relation_btn).getVisibility());
        // A second activity: hasLocalData shows these rows came from the cache, with the same
        // order and the edited icon kept.
        open(3);
        assertTrue(timeline.hasLocalData);
        assertEquals(Arrays.asList(23L, 22L, 21L), ids());
        assertEquals(icon, timeline.adapter.getItemAt(2).getInfo().getHonors()[0].getIconUrl());
    }

    @Test
    public void comingBackToTheTabAfterAFailedFirstFillLoadsTheFirstPage() {
        // The failed fill leaves an empty list. Leaving for the message tab and coming back must
        // load the first page again.
        openUnreachable();
        ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.tab_bar);
        tabs.findViewWithTag("com.lanneto.TAG_MESSAGE").performClick();
        tabs.findViewWithTag("com.lanneto.TAG_TIMELINE").performClick();
        assertTrue(waitFor(() -> ids().equals(Arrays.asList(23L, 22L, 21L))));
    }

    @Test
    public void filterMenuShowsFollowedUsersOnly() {
        open(3);
        // Under the followed filter, only video 21 remains in the seed data.
        chooseFilter(3, R.string.filter_myattention);
        assertTrue(waitFor(() -> ids().equals(Arrays.asList(21L))));
    }

    @Test
    public void pullToRefreshLocatesBeforeLoadingNearby() {
        // These properties act as the device location. After the pull, AppConfig.defaultLatitude
        // is expected to hold 39.91.
        System.setProperty("location.latitude", "39.91");
        System.setProperty("location.longitude", "116.40");
        open(3);
        chooseFilter(2, R.string.filter_near);
        // Choosing nearby without a located position shows the empty view with the nearby message.
        assertTrue(waitFor(() -> timeline.noContentView.getVisibility() == View.VISIBLE));
        assertEquals(main.get().getString(R.string.no_content_nearby),
                ((TextView) timeline.noContentView.findViewById(R.id.no_content_desp_text)).getText().toString());

        // The pull first locates and then loads nearby videos, which yields 22 and 21.
        pull(timeline.listView);
        assertTrue(waitFor(() -> ids().equals(Arrays.asList(22L, 21L))));
        assertEquals(39.91, AppConfig.defaultLatitude, 1e-9);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        JSONObject seed = seed();
        JSONArray videos = seed.getJSONArray("videos");
        // Adds 22 copies of the first video with ids 100 to 121 and createDate 0 to 21. With the 3
        // seeded videos that makes 25: a first page of 20 and a second of 5. Id 100 has createDate
        // 0, so it sorts last, at index 24.
        for (int i = 0; i < 22; i++) {
            videos.put(new JSONObject(videos.getJSONObject(0).toString()).put("id", 100 + i).put("createDate", i));
        }
        serve(seed);

        // Started while the server cannot be reached, the list is then pulled. The page's total reaches the
        // adapter before its rows do (UPDATE_LIST comes after); a layout in between, as a frame may come on a
        // device, must not load the next page into the cache.
        openUnreachable();
        pull(timeline.listView);
        // Runs main-thread tasks one at a time until the page total reaches the adapter, which
        // stops before the rows arrive. It sleeps when the looper is idle because the response
        // comes from another thread, and gives up after 2000 rounds.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && timeline.adapter.getTotalCount() == 0; i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // The total is known, but no rows have been added yet.
        assertEquals(0, timeline.adapter.getCount());
        // This is the layout in between; it must not start loading the next page.
        timeline.listView.layout(0, 0, 480, 800);
        // The first page's 20 rows arrive, and no load-more is still running.
        assertTrue(waitFor(() -> timeline.adapter.getCount() == 20 && !timeline.loadingMore));
        List<Long> firstPage = ids();
        // Selecting the last position triggers the next page, which brings 25 rows with id 100
        // last.
        timeline.listView.setSelection(timeline.listView.getCount() - 1);
        assertTrue(waitFor(() -> timeline.adapter.getCount() == 25));
        assertEquals(Long.valueOf(100), ids().get(24));
        // Only the newest page is cached for the next start.
        open(20);
        assertEquals(firstPage, ids());
    }

    @Test
    public void aLoginElsewhereAsksToLogInAgainOnTheNextPull() throws Exception {
        open(3);
        // A second login for the same account, made straight against the server outside the app.
        // The password parameter is sent as it stands. The app's next request then meets the
        // changed session.
        HttpURLConnection elsewhere = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
                + "/lidou/app/lduser/userLogin?loginName=xiaoyu&password=E9127669AE41DA83E319FFEE3B3DE314").openConnection();
        assertEquals(200, elsewhere.getResponseCode());
        pull(timeline.listView);
        String relogin = main.get().getString(R.string.relogin_content);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && relogin.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the re-login dialog finishes the main screen and starts login history.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(main.get()::isFinishing));
        assertEquals(LoginHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineSwitchShowsARetryLinkThatReloads() {
        open(3);
        ConnectivityManager cm = (ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app counts as offline, so choosing the own-videos filter
        // shows the no-network view.
        shadowOf(cm).setActiveNetworkInfo(null);
        chooseFilter(4, R.string.filter_mine);
        assertTrue(waitFor(() -> timeline.noNetworkView.getVisibility() == View.VISIBLE));

        // The network is restored before the retry link is used, so the reload can succeed.
        shadowOf(cm).setActiveNetworkInfo(online);
        TextView failText = (TextView) timeline.noNetworkView.findViewById(R.id.fail_desp_text);
        Spanned text = (Spanned) failText.getText();
        // The retry is a ClickableSpan inside the failure text, so it is invoked through the span.
        // The reload shows only video 22, and the offline view hides.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(failText);
        assertTrue(waitFor(() -> ids().equals(Arrays.asList(22L))));
        assertEquals(View.GONE, timeline.noNetworkView.getVisibility());
    }

    @Test
    public void likeInTheDetailAndViewsReachTheRowOnce() {
        open(3);
        // List positions include header views, so the offset makes position 2 the third row, video
        // 21.
        timeline.listView.performItemClick(null, 2 + timeline.listView.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(21L, intent.getLongExtra("id", 0));
        // Pausing main mirrors the detail screen covering it. The like below must still reach the
        // fragment's items while it is paused.
        main.pause();
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        View like = detail.findViewById(R.id.action_like);
        assertTrue(waitFor(like::hasOnClickListeners));
        like.performClick();
        assertTrue(waitFor(() -> timeline.items.get(2).getInfo().getLikeCount() == 1));
        assertTrue(timeline.items.get(2).getInfo().isLiked());

        // Resumed before the view broadcast is sent.
        main.resume();
        int views = timeline.items.get(2).getInfo().getViewCount();
        detail.sendBroadcast(new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER")
                .putExtra("com.lanneto.EXTRA_LANNETO_ID", 21L));
        // The test first waits for any rise and then requires exactly one more view, so a
        // duplicate delivery would show up as +2.
        assertTrue(waitFor(() -> timeline.items.get(2).getInfo().getViewCount() > views));
        assertEquals(views + 1, timeline.items.get(2).getInfo().getViewCount());
    }
}
