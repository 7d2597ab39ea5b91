/*
 * Client for the popup views made by PopupChromeClient. It stops every load as soon as it starts,
 * so popup pages never load content.
 */
package com.lanneto.setting;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupWebViewClient extends WebViewClient {
	final PopupChromeClient chromeClient;

	PopupWebViewClient(PopupChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.stopLoading();
		super.onPageStarted(view, url, favicon);
	}
}
