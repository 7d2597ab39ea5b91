/*
 * Once the video source is prepared, hides the loading dialog and starts playback, so the dialog
 * stays up for the whole preparation.
 */
package com.lanneto.player;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoLoadTask task;

    PlayerPreparedListener(VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        task.activity.loadingDialog.dismiss();
        task.activity.videoView.start();
    }
}
