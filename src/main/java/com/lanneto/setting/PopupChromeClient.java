/*
 * Answers the page's requests for new windows, which WebViewActivity turns on with
 * setSupportMultipleWindows.
 */
package com.lanneto.setting;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PopupChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	PopupChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
			Message resultMsg) {
		boolean result = false;
		try {
			WebView popupWebView = new WebView(view.getContext());
			// The transport in the message's obj carries the new view back to the opener;
			// sendToTarget delivers it, and returning true tells the WebView that a window was
			// created.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popupWebView);

			// 避免不必要的弹出
			popupWebView.setWebViewClient(new PopupWebViewClient(this));
			resultMsg.sendToTarget();

			result = true;
		} catch (Exception e) {
			// If any step throws, for example because obj is not a transport, the default handling
			// decides instead.
			result = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		return result;
	}
}
