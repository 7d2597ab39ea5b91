/*
 * Switches delete mode on the visible list, checking the unfinished list first, and swaps the
 * action label between cancel and delete. After the flag changes, notifyDataSetChanged redraws the
 * rows so their checkboxes show or hide, and the activity then refreshes that list's view.
 */
package com.lanneto.download;

import android.view.View;

import com.lanneto.R;

class DeleteModeToggleListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    DeleteModeToggleListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // setDeleteMode(true) also refreshes the delete and select-all button labels from the
        // current selection.
        if (activity.unfinList.getVisibility() == View.VISIBLE) {
            if (!activity.unfinAdapter.isDeleteMode()) {
                activity.unfinAdapter.setDeleteMode(true);
                activity.unfinAdapter.notifyDataSetChanged();
                activity.actionText.setText(R.string.cancel);
            } else {
                activity.unfinAdapter.setDeleteMode(false);
                activity.unfinAdapter.notifyDataSetChanged();
                activity.actionText.setText(R.string.delete);
            }

            activity.updateUnfinishedView();

        } else if (activity.finList.getVisibility() == View.VISIBLE) {
            // The finished adapter uses an edit mode flag instead, switched the same way.
            if (!activity.finAdapter.isEditMode()) {
                activity.finAdapter.setEditMode(true);
                activity.finAdapter.notifyDataSetChanged();
                activity.actionText.setText(R.string.cancel);
            } else {
                activity.finAdapter.setEditMode(false);
                activity.finAdapter.notifyDataSetChanged();
                activity.actionText.setText(R.string.delete);
            }

            activity.updateFinishedView();

        }

    }
}
