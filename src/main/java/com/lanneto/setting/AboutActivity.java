package com.lanneto.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.login.WizardActivity;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView updateTextView;

	@Override
	public void onClick(View v) {
		final Intent intent;
		switch (v.getId()) {
		case R.id.check_new_version_layout:
			checkUpdateManually();
			break;
		case R.id.wizard_layout:
			intent = new Intent(this, WizardActivity.class);
			// Sets the boolean extra so the wizard can tell that this launch came from the about
			// screen.
			intent.putExtra("com.lanneto.EXTRA_WIZARD_FROM_ABOUT", true);
			startActivityWithAnimation(intent);
			break;
		case R.id.help_layout:
			WebViewActivity.open(this, "http://203.0.113.10:8080/app/help.html",
					getString(R.string.help));
			break;
		case R.id.copyright_layout:
			WebViewActivity.open(this, "http://203.0.113.10:8080/app/banquan.html",
					getString(R.string.copyright));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.title_layout);
		commonTitleView.setMode(new TitleModeBuilder().setTitle(
				getResources().getString(R.string.about)).setLeftIcon(R.drawable.ic_back)
				.setLeftClickListener(backClickListener).build());

		TextView versionTextView = (TextView) findViewById(R.id.about_version_textview);
		versionTextView.setText(getString(R.string.version_title, AppConfig.versionName));
		updateTextView = (TextView) findViewById(R.id.check_update_textview);
		// UpdateResponseCallback writes this flag as false when the server reports no update. When
		// it is true, the label shows only the new-version icon with blank text; otherwise it
		// shows the latest-version string.
		boolean hasNewVersion = AppUtils.getBoolPref("has_new_version", false);
		if (hasNewVersion) {
			updateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_new_version, 0,
					0, 0);
			updateTextView.setText("  ");
		} else {
			updateTextView.setText(R.string.latest_version);
		}

		findViewById(R.id.check_new_version_layout).setOnClickListener(this);
		findViewById(R.id.help_layout).setOnClickListener(this);
		findViewById(R.id.copyright_layout).setOnClickListener(this);
		findViewById(R.id.wizard_layout).setOnClickListener(this);
	}

	private void checkUpdateManually() {
		final UpdateChecker updateChecker = new UpdateChecker();
		// Passing true makes UpdateChecker show the checking and no-network toasts, and lets the
		// response callback show the up-to-date toast. The listener receives the user's choice
		// from the update dialog.
		updateChecker.checkUpdate(this, new AboutUpdateListener(this), true);
	}

}
