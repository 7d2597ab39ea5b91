/*
 * Handles the tab button by logging the click and asking the activity to show the finished
 * downloads tab.
 */
package com.lanneto.download;

import android.view.View;

import com.lanneto.util.Logger;

class FinishButtonListener implements View.OnClickListener {
    final LannetoDownloadActivity activity;

    FinishButtonListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("finish button clicked");
        activity.showFinishedTab();
    }
}
