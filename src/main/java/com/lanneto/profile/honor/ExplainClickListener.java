/*
 * Opens a fixed web page in WebViewActivity under the honor_explain_title string. HonorsActivity
 * uses one instance for its title bar's right button and, when the user's own list is empty, for
 * the honor_content_view.
 */
package com.lanneto.profile.honor;

import android.view.View;

import com.lanneto.R;
import com.lanneto.setting.WebViewActivity;

class ExplainClickListener implements View.OnClickListener {
	final HonorsActivity activity;
	
	ExplainClickListener(HonorsActivity activity) {
		this.activity =  activity;
	}
	
	@Override
	public void onClick(View v) {
		WebViewActivity.open(activity, "http://203.0.113.10:8080/app/guize.html",
				activity.getString(R.string.honor_explain_title));
	}
}
