/*
 * Retries after a network failure: hides the no-network layout, shows the spinner, then either
 * loads the list or brings the failure view back.
 */
package com.lanneto.publish;

import android.view.View;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class ReloadClickListener implements View.OnClickListener {
	final PublishSelectorActivity activity;
	ReloadClickListener(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Logger.info("hzd, reload...");
		activity.noNetworkLayout.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		
		// When offline, the half-second delay keeps the spinner visible briefly before the
		// no-network view returns.
		if (AppUtils.isNetworkAvailable(activity)) {
			activity.loadLittdeos();
		} else {
			// 16: show the no-network layout
			activity.handler.sendEmptyMessageDelayed(16, 500L);
		}
	}
}
