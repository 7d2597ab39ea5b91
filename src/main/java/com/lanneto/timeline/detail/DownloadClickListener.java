/*
 * Queues the shown detail for download on click. It shows a toast, builds a DownloadItem from the
 * activity's id, content, preview URL and play URL, adds it to the shared DownloadManager, then
 * asks the activity to update its download button.
 */
package com.lanneto.timeline.detail;

import android.view.View;
import android.widget.Toast;

import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.download.DownloadItem;
import com.lanneto.download2.DownloadManager;

class DownloadClickListener implements View.OnClickListener
{
    DownloadClickListener(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        AppUtils.showToast(R.string.added_to_download_queue, Toast.LENGTH_SHORT);

        final DownloadItem item = new DownloadItem(this.activity.detailId, this.activity.content, this.activity.previewUrl, this.activity.playUrl);
        // The manager is fetched with the application context, not the activity.
        final DownloadManager downloadManager = DownloadManager.getInstance(LannetoApplication.getContext());
        downloadManager.addTask(item);
        this.activity.updateDownloadButton();
    }

    final LannetoDetailActivity activity;

}
