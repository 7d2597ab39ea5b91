/*
 * Opens the help page in the web view activity, titled with the help string, when the help link on
 * the empty-list view is tapped.
 */
package com.lanneto.timeline;

import android.view.View;

import com.lanneto.R;
import com.lanneto.setting.WebViewActivity;

class HelpClickListener implements View.OnClickListener {
    final TimelineFragment fragment;
    HelpClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.open(fragment.activity, "http://203.0.113.10:8080/app/help.html", fragment.getString(R.string.help));
    }
}
