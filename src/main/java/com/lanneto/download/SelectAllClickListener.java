/*
 * Handles the select-all button by calling toggleSelectAll on the visible list's adapter, checking
 * the finished list first. When neither list is visible, the tap does nothing.
 */
package com.lanneto.download;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    SelectAllClickListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.finList.getVisibility() == View.VISIBLE) {
            activity.finAdapter.toggleSelectAll();
        } else if (activity.unfinList.getVisibility() == View.VISIBLE) {
            activity.unfinAdapter.toggleSelectAll();
        }
    }
}
