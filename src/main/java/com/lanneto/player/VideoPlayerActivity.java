/*
 * Hosts video playback: it reads the address, item id and publisher flag from the launching
 * intent, then starts a load task that reads and writes these package-private fields and drives
 * the video view. Without an address it finishes at once.
 */
package com.lanneto.player;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {

    VideoView videoView;

    String videoUrl;
    long lannetoId;
    boolean fromPublisher;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_layout);

        videoView = (VideoView) findViewById(R.id.VideoView);

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("com.lanneto.EXTRA_VIDEO_URL");
        // The id defaults to 0 when the extra is absent.
        lannetoId = intent.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0);
        fromPublisher = intent.getBooleanExtra("com.lanneto.EXTRA_VIDEO_FROM_PUBLISHER", false);

        // A null or empty address ends the activity before any loading dialog is shown.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        new VideoLoadTask(this).execute();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Surface release is only attempted on API 14 and up with a view present; any failure
            // during teardown is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && videoView != null) {
                videoView.getHolder().getSurface().release();
            }
        } catch (Exception ex) {
            //NOTE: Ignore it.
        }
    }
}
