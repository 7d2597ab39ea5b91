/*
 * Closes the player activity as soon as the video view reports that playback has reached the end.
 */
package com.lanneto.player;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoLoadTask task;

    PlayerCompletionListener(VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        task.activity.finish();
    }
}
