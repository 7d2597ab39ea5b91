/*
 * Handles the confirm button of the delete dialog. It dismisses the dialog, then tells the adapter
 * of the visible list to delete its selected tasks, checking the finished list first.
 */
package com.lanneto.download;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final LannetoDownloadActivity activity;

    ConfirmDeleteListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn) {
        dialog.dismiss();

        // If neither list is visible, the dialog closes and nothing is deleted.
        if (activity.finList.getVisibility() == View.VISIBLE) {
            activity.finAdapter.deleteSelected();

        } else if (activity.unfinList.getVisibility() == View.VISIBLE) {
            activity.unfinAdapter.deleteSelected();

        }
    }
}
