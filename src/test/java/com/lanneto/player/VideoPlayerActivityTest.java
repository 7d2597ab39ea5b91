/*
 * Checks the player screen given a clip URL and a video id. The URL is expected to reach the
 * VideoView and a view-update broadcast to carry id 23. A loading dialog should stay up until the
 * video is prepared, and the screen should finish on completion. A receiver registered on the
 * application records the id from each broadcast.
 */
package com.lanneto.player;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.VideoView;

import com.lanneto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheClipCountsTheViewAndClosesWhenDone() {
        login("xiaoyu", "abc123");
        final List<Long> viewed = new ArrayList<Long>();
        // The receiver is registered before the activity is built, so a broadcast sent during
        // start-up is caught. The id read defaults to 0 when the extra is missing.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                viewed.add(intent.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0));
            }
        }, new IntentFilter("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER"));

        String url = "http://203.0.113.1:8080/media/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("com.lanneto.EXTRA_VIDEO_URL", url).putExtra("com.lanneto.EXTRA_LANNETO_ID", 23L);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.VideoView);

        // The wait needs both the URI set on the video and at least one recorded broadcast.
        assertTrue(waitFor(() -> url.equals(shadowOf(video).getVideoURIString()) && !viewed.isEmpty()));
        assertEquals(Long.valueOf(23), viewed.get(0));
        assertTrue(player.loadingDialog.isShowing());

        // The test calls the prepared and completion listeners the activity set on the VideoView
        // directly, passing null as the MediaPlayer. Prepared is expected to hide the dialog, and
        // completion to finish the screen.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(!player.loadingDialog.isShowing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
