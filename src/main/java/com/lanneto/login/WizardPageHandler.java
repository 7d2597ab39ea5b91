/*
 * Handler that toggles the wizard's indicator and start button. SHOW_ENTRANCE hides the indicator
 * and shows the button; SHOW_INDICATOR does the reverse.
 */
package com.lanneto.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WizardPageHandler extends Handler {
	static final int SHOW_ENTRANCE = 1;
	static final int SHOW_INDICATOR = 2;

	final WizardPagerAdapter pagerAdapter;

	/**
	 * Uses Handler's default constructor, so it binds to the looper of the thread that creates the
	 * adapter, here the main thread in onCreate.
	 */
	WizardPageHandler(WizardPagerAdapter adapter) {
		this.pagerAdapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}

		// Any other what value is ignored.
		switch (msg.what) {
		case SHOW_ENTRANCE: {
			// 显示按钮
			pagerAdapter.activity.indicator.setVisibility(View.GONE);
			pagerAdapter.activity.startButton.setVisibility(View.VISIBLE);
			break;
		}
		case SHOW_INDICATOR: {
			pagerAdapter.activity.indicator.setVisibility(View.VISIBLE);
			pagerAdapter.activity.startButton.setVisibility(View.GONE);
			break;
		}
		}
	}

}
