/*
 * Handles the retry link in the offline text. It hides the offline layout, then reloads if a
 * network is available; otherwise it sends 512 after 500 ms, so the layout shows again.
 */
package com.lanneto.profile.honor;

import android.view.View;

import com.lanneto.util.AppUtils;

class RetryClickListener implements View.OnClickListener {
	final HonorsActivity activity;
	
	RetryClickListener(HonorsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.noNetworkLayout.setVisibility(View.GONE);
		if (AppUtils.isNetworkAvailable(activity)) {
			activity.loadHonors();
		} else {
			activity.handler.sendEmptyMessageDelayed(512, 500);
		}		
	}
}
