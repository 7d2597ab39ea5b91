/*
 * Handles the tab button by logging the click and asking the activity to show the unfinished
 * downloads tab.
 */
package com.lanneto.download;

import android.view.View;

import com.lanneto.util.Logger;

class UnfinishButtonListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    UnfinishButtonListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("unfinish button clicked");
        activity.showUnfinishedTab();
    }
}
