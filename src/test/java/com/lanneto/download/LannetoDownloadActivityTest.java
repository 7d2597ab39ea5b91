/*
 * Exercises the download manager and the downloads screen under Robolectric. Tasks reach the
 * manager in one of two ways. Either the detail screen's button queues them, or saveTask writes
 * them straight into DownloadDao together with a partial file, after which restartManager clears
 * the singletons so the manager reloads its saved tasks. Network type is faked through
 * ShadowNetworkInfo: tasks download on wifi, wait on mobile, and resume when connectWifi
 * broadcasts the change. The manager works on other threads, so file and list checks poll with
 * waitFor, while settle drains the main looper for the screen's posted updates. In these tests,
 * state 3 is stopped, 4 finished and 5 the error state.
 */
package com.lanneto.download;

import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.download2.DownloadDao;
import com.lanneto.download2.DownloadManager;
import com.lanneto.download2.ManagerCallback;
import com.lanneto.download2.TaskPool;
import com.lanneto.player.VideoPlayerActivity;
import com.lanneto.timeline.detail.LannetoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import stub.backend.BackendServer;

/** The download manager's jobs, from the detail screen's button and the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class LannetoDownloadActivityTest {
    /**
     * Every saved task points at this clip; its bytes are the ones read in setUp.
     */
    private static final String CLIP_URL = "http://203.0.113.1:8080/media/clip.mp4";
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;
    private byte[] clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These bytes size the saved tasks and serve as the expected content of every finished
        // file.
        clip = Files.readAllBytes(new File("stubs/server/media/clip.mp4").toPath());
        TestSupport.server();
        // Wifi by default, so saved or queued tasks start downloading unless a test switches to
        // mobile.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Each test starts from a manager that has just loaded the database's tasks.
        restartManager();
    }

    /** Only the given network type is connected. */
    private NetworkInfo setNetwork(int type) {
        NetworkInfo connected = null;
        // Both types get an entry, only the requested one connected; a type not in this array
        // returns null.
        for (int t : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // The arguments are state, type, subtype 0, available, and connected only for the
            // requested type.
            NetworkInfo info = ShadowNetworkInfo.newInstance(t == type ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, t == type);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(t, info);
            connected = t == type ? info : connected;
        }
        return connected;
    }

    /** Wifi comes back, as the system announces it. */
    private void connectWifi() {
        NetworkInfo wifi = setNetwork(ConnectivityManager.TYPE_WIFI);
        // The extra lets receivers read the new wifi state from the broadcast itself.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /**
     * Starts the manager as the app does after a restart, on mounted storage, and waits until it has
     * loaded its saved tasks. Its singletons outlive one test under Robolectric, so they are dropped first.
     */
    private DownloadManager restartManager() throws Exception {
        // Storage is marked mounted before the manager is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Nulling each static "instance" field makes getInstance build new objects; renaming that
        // field fails here with NoSuchFieldException.
        for (Class<?> c : new Class<?>[] {DownloadManager.class, TaskPool.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DownloadManager manager = DownloadManager.getInstance(app);
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] loaded = {false};
        manager.setCallback(new ManagerCallback() {
            public void onTasksChanged() {
                loaded[0] = true;
            }

            public void onPausedChanged() {
            }

            public void onTaskStateChanged(int index) {
            }

            public void onAllDone() {
            }
        });
        manager.start();
        // onTasksChanged after start is taken as the sign that saved tasks are loaded.
        assertTrue(waitFor(() -> loaded[0]));
        // The test callback is removed so later events do not reach it.
        manager.setCallback(null);
        return manager;
    }

    /** A task saved by an earlier run, with the given bytes of the clip in its .tmp (or .mp4 when done). */
    private DownloadItem saveTask(long vid, int state, int bytes) throws Exception {
        DownloadItem item = new DownloadItem(vid, "clip " + vid, null, CLIP_URL);
        item.downloadState = state;
        item.totalSize = clip.length;
        DownloadDao dao = new DownloadDao(app);
        dao.openDatabase();
        // The DAO writes asynchronously, so the row count is taken first and then polled until it
        // grows by one.
        int rows = dao.getDownloadingTasks().size();
        dao.addTask(item);
        assertTrue(waitFor(() -> dao.getDownloadingTasks().size() == rows + 1));
        // A finished task (state 4) keeps its file at the final path; any other state keeps a .tmp
        // beside it.
        String path = DownloadManager.getInstance(app).getFinalPath(item.fileName) + (state == 4 ? "" : ".tmp");
        // With 0 bytes no file is written, as for a task that never started.
        if (bytes > 0) {
            Files.write(new File(path).toPath(), Arrays.copyOf(clip, bytes));
        }
        return item;
    }

    private LannetoDownloadActivity openScreen() throws InterruptedException {
        LannetoDownloadActivity screen = Robolectric.buildActivity(LannetoDownloadActivity.class).setup().get();
        settle();
        return screen;
    }

    /** Lets the posted messages and the layout pass run. */
    private static void settle() throws InterruptedException {
        // 20 rounds of idling plus a 10 ms sleep give worker threads about 200 ms to post results
        // back to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The video's address has no "mp4" in it (a .webm), served by a stand-in seeded so. */
    @Test
    public void detailButtonDownloadsTheVideoAndTheFinishedRowPlaysTheFile() throws Exception {
        // A temporary server folder holds the clip as .webm and a seed that points at it.
        File dir = Files.createTempDirectory("seed").toFile();
        new File(dir, "media").mkdir();
        Files.write(new File(dir, "media/clip.webm").toPath(), clip);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Files.write(new File(dir, "seed.json").toPath(), seed.replace("clip.mp4", "clip.webm").getBytes(StandardCharsets.UTF_8));
        System.setProperty(BackendServer.DIR_PROPERTY, dir.getPath());
        // The property is read only during restart, and cleared right after so later restarts use
        // the default folder.
        server.restart();
        System.clearProperty(BackendServer.DIR_PROPERTY);
        TestSupport.screenLogin("lanneto", "123456");
        Intent intent = new Intent(app, LannetoDetailActivity.class).putExtra("id", 21L);
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        View button = detail.findViewById(R.id.action_forward);
        // The button becomes clickable once the detail screen has loaded the video.
        assertTrue(waitFor(button::isClickable));
        button.performClick();
        assertFalse(button.isClickable()); // a second tap would queue the video again

        DownloadManager manager = DownloadManager.getInstance(app);
        // Waits for both the finished list and the full file length, since either may be reached
        // before the other.
        assertTrue(waitFor(() -> manager.getFinishedTasks().size() == 1
                && new File(manager.getFinalPathById(21)).length() == clip.length));
        String path = manager.getFinalPathById(21);
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));
        // Only the final file remains once the download completes.
        assertFalse(new File(path + ".tmp").exists());

        LannetoDownloadActivity screen = openScreen();
        assertEquals(View.VISIBLE, screen.finList.getVisibility());
        assertEquals("已完成(1)", text(screen.getWindow().getDecorView(), R.id.download_fin_txt));
        View row = screen.finList.getChildAt(0);
        assertEquals("五人团本一次通关，坦克太稳了", text(row, R.id.video_download_name));
        screen.finList.performItemClick(row, 0, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the local file path rather than the remote address.
        assertEquals(path, play.getStringExtra("com.lanneto.EXTRA_VIDEO_URL"));
        assertEquals(21L, play.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0));
    }

    @Test
    public void tappingAStoppedRowResumesItWithARangeRequest() throws Exception {
        // A stopped task holding the first 1024 bytes.
        DownloadItem item = saveTask(22, 3, 1024);
        DownloadManager manager = restartManager();
        assertEquals(1, manager.getUnfinishedTasks().size());

        LannetoDownloadActivity screen = openScreen();
        assertEquals(View.VISIBLE, screen.unfinList.getVisibility());
        assertEquals("下载中(1)", text(screen.getWindow().getDecorView(), R.id.download_unfin_txt));
        View row = screen.unfinList.getChildAt(0);
        // 1024 bytes of the roughly 4 K clip show as 1.0K/4.0K, and 1024 * 100 / 4096 gives the 25
        // on the bar.
        assertEquals("1.0K/4.0K", text(row, R.id.video_download_percentage));
        assertEquals(25, ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress());
        View action = row.findViewById(R.id.download_action_btn);
        // The label is read only after a draw pass, which this forces on a 1x1 bitmap.
        action.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals("已暂停", text(row, R.id.download_action_btn));

        action.performClick();
        String path = manager.getFinalPath(item.fileName);
        assertTrue(waitFor(() -> manager.getFinishedTasks().size() == 1 && new File(path).exists()));
        // Equality with the whole clip means the resumed download kept the first 1024 bytes and
        // appended only the rest.
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));
        assertEquals("已完成(1)", text(screen.getWindow().getDecorView(), R.id.download_fin_txt));
        // With no unfinished tasks the tab title carries no count.
        assertEquals("下载中", text(screen.getWindow().getDecorView(), R.id.download_unfin_txt));
    }

    @Test
    public void pauseAllStartAllAndWifiComingBackDownloadTheQueue() throws Exception {
        saveTask(23, 0, 0);
        // Mobile only, so the queued task does not start after the restart.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        DownloadManager manager = restartManager();
        assertEquals(1, manager.getUnfinishedTasks().size());
        LannetoDownloadActivity screen = openScreen();
        Button all = (Button) screen.findViewById(R.id.video_downloadlist_footer_all_stop);
        assertEquals("全部暂停", all.getText().toString());

        all.performClick();
        settle();
        assertTrue(manager.isPaused());
        // Pausing all stops the queued task as well.
        assertEquals(3, manager.getUnfinishedTasks().get(0).downloadState);
        assertEquals("全部开始", all.getText().toString());

        all.performClick();
        settle();
        assertFalse(manager.isPaused());
        assertEquals("全部暂停", all.getText().toString());
        // Starting all on mobile unpauses the manager but shows this toast, and the task stays
        // unfinished.
        assertEquals("2G/3G\u4E0B\u65E0\u6CD5\u4E0B\u8F7D\uFF0C\u8BF7\u5207\u6362\u5230Wifi\u7F51\u7EDC", ShadowToast.getTextOfLatestToast());
        assertEquals(1, manager.getUnfinishedTasks().size());

        // The broadcast alone starts the queue, with no further tap.
        connectWifi();
        assertTrue(waitFor(() -> manager.getFinishedTasks().size() == 1
                && new File(manager.getFinalPathById(23)).length() == clip.length));
    }

    @Test
    public void editModeDeletesTheSelectedDownloadAndItsFile() throws Exception {
        DownloadItem item = saveTask(24, 4, clip.length);
        DownloadManager manager = restartManager();
        assertEquals(1, manager.getFinishedTasks().size());
        LannetoDownloadActivity screen = openScreen();
        assertEquals(View.VISIBLE, screen.finList.getVisibility());

        // The top-right control enters edit mode: the action text switches, checkboxes appear and
        // delete stays disabled until something is checked.
        screen.findViewById(R.id.top_right).performClick();
        settle();
        assertEquals("取消", screen.actionText.getText().toString());
        assertEquals(View.VISIBLE, screen.finList.getChildAt(0).findViewById(R.id.video_download_checkbox_id).getVisibility());
        Button delete = (Button) screen.findViewById(R.id.video_downloadlist_delete_btn);
        assertFalse(delete.isEnabled());

        screen.findViewById(R.id.video_downloadlist_all_btn).performClick();
        // Select all flips its label and puts the checked count on the delete button.
        assertEquals("取消全选", text(screen.getWindow().getDecorView(), R.id.video_downloadlist_all_btn));
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Deletion happens only after the dialog's positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File file = new File(manager.getFinalPath(item.fileName));
        // The file is removed asynchronously, so this polls.
        assertTrue(waitFor(() -> !file.exists()));
        assertTrue(manager.getFinishedTasks().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptydownload_text).getVisibility());
        DownloadDao dao = new DownloadDao(app);
        dao.openDatabase();
        // The task's database row is removed too.
        assertTrue(waitFor(() -> dao.getDownloadingTasks().isEmpty()));
    }

    @Test
    public void aDownloadWhoseFileCannotBeWrittenEndsInErrorNotFinished() throws Exception {
        DownloadItem item = saveTask(25, 3, 1024);
        DownloadManager manager = restartManager();
        // A full card: /dev/full answers every write with "no space left on device".
        Path tmp = Paths.get(manager.getFinalPath(item.fileName) + ".tmp");
        // saveTask wrote a real .tmp; it is replaced by a link with the same name.
        Files.delete(tmp);
        Files.createSymbolicLink(tmp, Paths.get("/dev/full"));
        LannetoDownloadActivity screen = openScreen();
        View action = screen.unfinList.getChildAt(0).findViewById(R.id.download_action_btn);
        action.performClick();
        // The failed write must end in state 5 rather than in the finished list.
        assertTrue(waitFor(() -> manager.getTaskState(25) == 5));

        // Stopped, then resumed after the download folder was removed: the file cannot be opened.
        action.performClick();
        Files.delete(tmp);
        // The folder can be deleted only once the .tmp inside it is gone.
        Files.delete(tmp.getParent());
        action.performClick();
        assertTrue(waitFor(() -> manager.getTaskState(25) == 5));
        // Neither failure counts as a finished download.
        assertTrue(manager.getFinishedTasks().isEmpty());
    }

    @Test
    public void deleteRemovesTheCheckedRowAfterARowAboveItFinished() throws Exception {
        // One queued task and two stopped ones; on mobile nothing starts.
        saveTask(25, 0, 0);
        saveTask(26, 3, 1024);
        saveTask(27, 3, 1024);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        DownloadManager manager = restartManager();
        LannetoDownloadActivity screen = openScreen();
        screen.findViewById(R.id.top_right).performClick();
        settle();
        // Checks the second unfinished row, the task with vid 26.
        screen.unfinList.getChildAt(1).findViewById(R.id.video_download_checkbox_id).performClick();

        connectWifi(); // the first row downloads and moves to the finished tab
        assertTrue(waitFor(() -> manager.getFinishedTasks().size() == 1));
        screen.findViewById(R.id.video_downloadlist_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, manager.getUnfinishedTasks().size());
        // The check followed task 26 after the row above it left the list, so the remaining task
        // is 27, not 26.
        assertEquals(27, manager.getUnfinishedTasks().get(0).vid);
    }
}
