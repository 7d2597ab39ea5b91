/*
 * Handles a row's action button by stopping or resuming that row's task through the adapter's
 * download manager. The choice depends on the task's state at the moment of the tap.
 */
package com.lanneto.download;

import android.view.View;

class DownloadActionClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DownloadItem item;

    DownloadActionClickListener(DownloadListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // States 0, 1, 2 and 5 stop the task, and 3 and 6 resume it; any other state ignores the
        // tap.
        switch (item.downloadState) {
            case 0:
            case 1:
            case 5:
                adapter.downloadManager.stopTask(item);
                break;
            case 2:
                adapter.downloadManager.stopTask(item);
                break;
            case 3:
            case 6:
                adapter.downloadManager.resumeTask(item);
                break;
            default:
                break;
        }
    }
}
