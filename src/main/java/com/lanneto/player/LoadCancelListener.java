/*
 * Closes the player activity when the loading dialog is cancelled, for example with the back key,
 * since the dialog is made cancelable.
 */
package com.lanneto.player;

import android.content.DialogInterface;

import com.lanneto.util.Logger;

class LoadCancelListener implements DialogInterface.OnCancelListener {

    final VideoLoadTask task;

    LoadCancelListener(VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.info("dev, onCancel...");
        task.activity.finish();
    }
}
