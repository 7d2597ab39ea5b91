/*
 * Shows one web page whose URL and title come from the extras set by open. onCreate configures the
 * WebView, wires the no-network message's link to ReloadClickListener, and loads the page only
 * when a network is present. loadPageWithLoading swaps the message for the loading view, and
 * PageWebViewClient hides that view when the page finishes. Popup windows are allowed and handled
 * by PopupChromeClient.
 */
package com.lanneto.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Package-visible so that PageWebViewClient and ReloadClickListener can show or hide it.
	 */
	View loadingView;
	View noNetworkLayout;

	public static void open(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("com.lanneto.activity.EXTRA_TITLE", title);
		intent.putExtra("com.lanneto.activity.EXTRA_WEBVIEW_URL", url);
		// No NEW_TASK flag is added, so the context passed in should be an activity.
		context.startActivity(intent);
	}

	private void loadPage(WebView webView, String url) {
		// A null view, as before onCreate assigns it, makes the call do nothing.
		if (webView == null) {
			return;
		}

		try {
			// 处理页面弹出的窗口
			webView.setWebChromeClient(new PopupChromeClient(this));
			webView.setWebViewClient(new PageWebViewClient(this));
			webView.loadUrl(url);
		} catch (Exception e) {
		}
	}

	/**
	 * 打开界面和重新加载页面均需要此方法
	 * 
	 * @param url
	 */
	void loadPageWithLoading(String url) {
		noNetworkLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		loadPage(webView, url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);

		Intent intent = getIntent();
		String title = intent.getStringExtra("com.lanneto.activity.EXTRA_TITLE");
		String url = intent.getStringExtra("com.lanneto.activity.EXTRA_WEBVIEW_URL");
		// Without a URL there is nothing to show, so the activity closes before setting up
		// anything else.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder().setLeftVisible(true)
				.setLeftClickListener(backClickListener).setTitle(title).setRightVisible(false)
				.build());

		webView = (WebView) this.findViewById(R.id.webView);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
		// The height becomes wrap_content so the view sizes to the page instead of using the
		// height from the layout.
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		webView.setLayoutParams(params);

		// 允许弹出窗口
		webView.getSettings().setSupportMultipleWindows(true);
		// LOAD_NO_CACHE fetches every page from the network, so each load shows the server's
		// current content.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		// 隐藏水平滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(getResources().getColor(R.color.layout_bg));
		// 滚动条覆盖在内容区域之外
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		loadingView = findViewById(R.id.loading);
		noNetworkLayout = findViewById(R.id.no_network_layout);

		TextView failDespText = (TextView) noNetworkLayout.findViewById(R.id.fail_desp_text);
		// The link text built by AppUtils carries a reload listener that holds the original URL.
		failDespText.setText(AppUtils.buildClickableLink(this, new ReloadClickListener(this, url)));
		// 使文字中的链接可以点击
		failDespText.setMovementMethod(LinkMovementMethod.getInstance());

		// When offline, the message is shown and loading waits until the user taps the reload
		// link.
		if (!AppUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			return;
		}

		loadPageWithLoading(url);
	}
}
