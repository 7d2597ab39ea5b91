/*
 * Handles the delete button. It reads the selection count from the visible list's adapter and
 * opens the confirmation dialog only when at least one task is selected.
 */
package com.lanneto.download;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    DeleteClickListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when neither list is visible, so no dialog opens.
        int count = 0;
        if (activity.finList.getVisibility() == View.VISIBLE) {
            count = activity.finAdapter.getSelectedCount();
        } else if (activity.unfinList.getVisibility() == View.VISIBLE) {
            count = activity.unfinAdapter.getSelectedCount();
        }

        if (count > 0) {
            activity.showDeleteDialog();
        }

    }
}
