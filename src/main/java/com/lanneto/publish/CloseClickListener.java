/*
 * Finishes the selector activity on click, then replaces the default exit transition with a
 * slide-down animation and no enter animation.
 */
package com.lanneto.publish;

import android.view.View;

import com.lanneto.R;

class CloseClickListener implements View.OnClickListener {
	final PublishSelectorActivity activity;
	CloseClickListener(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.push_down_out);
	}
}
