/*
 * Opens the help page in the app's web view screen, titled with the help string, when the link
 * span built by SelectorHandler is tapped.
 */
package com.lanneto.publish;

import android.view.View;

import com.lanneto.R;
import com.lanneto.setting.WebViewActivity;

class HelpClickListener implements View.OnClickListener {
	final SelectorHandler handler;
	HelpClickListener(SelectorHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(View v) {
		WebViewActivity.open(handler.activity, "http://203.0.113.10:8080/app/help.html", handler.activity.getString(R.string.help));
	}
}
