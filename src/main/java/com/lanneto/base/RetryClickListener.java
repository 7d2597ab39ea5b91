/*
 * Tap handler for the retry link in the no-network view. It hides that view and shows the loading
 * view.
 */
package com.lanneto.base;

import android.view.View;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class RetryClickListener implements View.OnClickListener {
    final BaseDragListActivity activity;

    RetryClickListener(BaseDragListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("jdoe, reload...");
        activity.noNetworkView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.loadData();
        } else {
            // Offline, it posts message 16 again after 500 ms, the same message initData sends
            // when there is no network.
            long delayMills = 500L;
            activity.handler.sendEmptyMessageDelayed(16, delayMills);
        }
    }

}
