/*
 * Flips the manager's global paused flag, but only while the unfinished list is visible. It reads
 * the current flag and writes its opposite, so each tap alternates between pausing and resuming.
 */
package com.lanneto.download;

import android.view.View;

import com.lanneto.download2.DownloadManager;

class PauseAllToggleListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    PauseAllToggleListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.unfinList.getVisibility() == View.VISIBLE) {
            DownloadManager downloadManager = DownloadManager.getInstance(activity);

            downloadManager.setPaused(!downloadManager.isPaused());

        }

    }
}
