/*
 * Page client for WebViewActivity. It hides the loading view once a page finishes and keeps the
 * default link handling.
 */
package com.lanneto.setting;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for every finished load, including reloads started by ReloadClickListener, which
		// first show the loading view again.
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 也可以用这种方式拦载指定的url
		return super.shouldOverrideUrlLoading(view, url);
	}
}
