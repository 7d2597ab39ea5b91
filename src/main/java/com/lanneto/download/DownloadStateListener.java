/*
 * Receives DownloadManager callbacks and redraws only the list that is visible. A change to the
 * set of tasks notifies that list's adapter and refreshes its view, the counts and the storage
 * display. A change to a single task rebinds one unfinished row, and completion of all tasks
 * refreshes storage.
 */
package com.lanneto.download;

import android.view.View;

import com.lanneto.download2.ManagerCallback;

class DownloadStateListener implements ManagerCallback {
    final LannetoDownloadActivity activity;

    DownloadStateListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksChanged() {
        if (activity.unfinList.getVisibility() == View.VISIBLE) {
            activity.unfinAdapter.notifyDataSetChanged();
            activity.updateUnfinishedView();
        }
        if (activity.finList.getVisibility() == View.VISIBLE) {
            activity.finAdapter.notifyDataSetChanged();
            activity.updateFinishedView();
        }
        activity.updateCounts();
        activity.initStorage();
    }

    /**
     * The index is passed on as a list position; updateItemView skips it when that row is off
     * screen.
     */
    @Override
    public void onTaskStateChanged(int index) {
        if (activity.unfinList.getVisibility() == View.VISIBLE) {
            activity.unfinAdapter.updateItemView(index);
        }

    }

    @Override
    public void onAllDone() {
        activity.initStorage();
    }

    /**
     * Only the unfinished tab reacts to pause changes, through updateAllButton.
     */
    @Override
    public void onPausedChanged() {
        if (activity.unfinList.getVisibility() == View.VISIBLE) {
            activity.updateAllButton();
        }

    }
}
