/*
 * Retry link inside WebViewActivity's no-network message, bound to the page URL taken from the
 * intent.
 */
package com.lanneto.setting;

import android.view.View;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class ReloadClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	final String url;

	ReloadClickListener(WebViewActivity webViewActivity, String url) {
		this.activity = webViewActivity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Logger.info("dev, reload...");
		// With a network, loadPageWithLoading hides the message and shows the loading view.
		// Without one, the message simply stays visible.
		if (AppUtils.isNetworkAvailable(activity)) {
			activity.loadPageWithLoading(url);
		} else {
			activity.noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}
}
