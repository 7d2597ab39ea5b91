/*
 * Logs the media player's error codes and hides the loading dialog when playback fails.
 */
package com.lanneto.player;

import android.media.MediaPlayer;

import com.lanneto.util.Logger;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoLoadTask task;

    PlayerErrorListener(VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.debug("VideoPlayer", "what=" + what + ", extra=" + extra);
        task.activity.loadingDialog.dismiss();
        // Returning false leaves the error unhandled, so the video view goes on with its default
        // error handling.
        return false;
    }
}
