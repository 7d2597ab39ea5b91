/*
 * Hosts the main tab fragment and routes push types, unread counts and session broadcasts to it.
 * pushTypes is a static set shared with the tab fragments. Push intents and server counts add type
 * codes to it, codes 1–6 reset the tab that NotificationCounter names, and code 7 opens the
 * relogin dialog. onCreate registers the relogin receiver, attaches the fragment and requests
 * unread counts, and the first onStart replays the launch intent and checks for updates. Back must
 * be pressed twice within two seconds to finish.
 */
package com.lanneto;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.image.ImageLoader;
import com.lanneto.login.WelcomeActivity;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.notification.NotificationCounter;
import com.lanneto.setting.UpdateChecker;
import com.lanneto.view.DialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MainActiivity extends FragmentActivity {

	/**
	 * Limits the launch-intent replay and the update check in onStart to once per instance, not
	 * every return to the foreground.
	 */
	private boolean							updateChecked	= false;
	private BroadcastReceiver				closeAllReceiver;
	/**
	 * Set by the first back press and cleared by BackExitHandler two seconds later. A second press
	 * while it is true finishes the activity.
	 */
	boolean									backPressed		= false;

	MainTabFragment							contentFragment;

	/**
	 * Static, so it outlives the activity instance until onDestroy clears it.
	 */
	public static Set<Integer>				pushTypes		= new HashSet<Integer>();

	private BroadcastReceiver				reloginReceiver;

	private Handler							exitHandler		= new BackExitHandler(this);

	/**
	 * Push types are applied first, then the tab named by the "tab_tag" extra is selected if
	 * present. onCreate sets contentFragment before either this or onStart calls in.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.verbose("dev, MainActivity, onNewIntent...");

		handlePushIntent(intent);

		String tag = intent.getStringExtra("tab_tag");
		Logger.verbose("dev, MainActivity, onNewIntent...tag=" + tag);
		if (!TextUtils.isEmpty(tag)) {
			contentFragment.selectTag(tag);
		}
	}

	/**
	 * Adds one push type per positive count: at-me 4, comment 2, praise 3, honor 6, fans 5. It
	 * then resets the tab of every type in the set, including types left from earlier pushes.
	 * Example: counts (0, 3, 0, 0, 1) add types 2 and 5.
	 */
	final void updateBadges(int atMeCount, int commentCount, int praiseCount, int honorCount,
			int fansCount) {
		if (atMeCount > 0) {
			pushTypes.add(4);
		}

		if (commentCount > 0) {
			pushTypes.add(2);
		}

		if (praiseCount > 0) {
			pushTypes.add(3);
		}

		if (honorCount > 0) {
			pushTypes.add(6);
		}
		
		if (fansCount > 0) {
			pushTypes.add(5);
		}

		for (Integer pushType : new ArrayList<Integer>(pushTypes)) {
			String tag = NotificationCounter.tagForType(pushType);
			contentFragment.resetTab(tag);
		}
	}

	/**
	 * A missing extra adds nothing, but types already in the set are still walked and their tabs
	 * reset.
	 */
	void handlePushIntent(Intent intent) {
		ArrayList<Integer> types = intent.getIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE");
		if (types != null) {
			pushTypes.addAll(types);
		}
		// Zeroes the stored notification count. MODE_MULTI_PROCESS lets other processes reading
		// this preferences file see the change.
		if ("com.lanneto.action.ACTION_CLEAR_MSG_COUNT".equals(intent.getAction())) {// 清除通知栏计数
			SharedPreferences sp = getSharedPreferences("CreateNotification",
					Context.MODE_MULTI_PROCESS);
			sp.edit().putInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", 0).commit();
		}

		// A copy is walked: resetTab lets the tab fragments remove the types they show.
		Iterator<Integer> iterator = new ArrayList<Integer>(pushTypes).iterator();
		while (iterator.hasNext()) {
			Integer pushType = iterator.next();
			Logger.verbose("dev, MainActivity, onNewPushArrive...pushType=" + pushType);
			String tag = NotificationCounter.tagForType(pushType);
			// Type 7 is removed before the dialog opens so a later pass does not show it again.
			// Unknown codes are skipped and stay in the set.
			switch (pushType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				contentFragment.resetTab(tag);
				break;
			case 7:
				Logger.info("dev, 账号已在别处登录...");
				pushTypes.remove(pushType);
				showReloginDialog();
				break;
			}
		}
	}

	/**
	 * Builds a non-cancelable introduction dialog that only its complete button closes. It is
	 * sized to the display width and the content view height, each less one margin.
	 */
	final void showIntroduction() {
		final Dialog dialog = new Dialog(this, R.style.PopupWindowTheme);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup dialogView = (ViewGroup) li.inflate(R.layout.show_introduction_layout, null);
		dialogView.findViewById(R.id.complete_btn).setOnClickListener(new DismissClickListener(this, dialog));
		dialog.setContentView(dialogView);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager wm = dialogWindow.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int margin = getResources().getDimensionPixelSize(R.dimen.introduction_dlg_marin);
		lp.gravity = Gravity.CENTER;
		lp.width = display.getWidth() - margin;
		// The content view reports height 0 before layout, which is why onCreate posts this call
		// with a delay.
		lp.height = findViewById(android.R.id.content).getHeight() - margin;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void registerReloginReceiver() {
		if (reloginReceiver == null) {
			reloginReceiver = new ReloginReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanneto.action.ACTION_CLEAR_MSG_COUNT");
		filter.addAction("com.lanneto.action.ACTION_SHOULD_RELOGIN");
		filter.addAction("com.lanneto.action.ACTION_TOKEN_EXPIRED");
		// Only senders holding the internal broadcast permission reach this receiver. It stays
		// registered until onDestroy.
		registerReceiver(reloginReceiver, filter, "com.lanneto.permission.INTERNAL_BROADCAST", null);
	}

	private void showContentFragment() {
		if (contentFragment == null) {
			contentFragment = new MainTabFragment();
		}
		// A fragment restored from the saved state is added again by the fragment manager itself.
		if (contentFragment.isAdded()) {
			return;
		}

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.main_content_layout, contentFragment);
		// Allowing state loss avoids an exception when state is already saved, but the add may
		// then be dropped.
		trans.commitAllowingStateLoss();
	}

	/**
	 * Does nothing when offline. UnreadCountCallback receives the result and updates the badges
	 * and the cached account.
	 */
	private void fetchUnreadCounts() {
		if (AppUtils.isNetworkAvailable(this)) {
			((NetworkManager) ParserRegistry.getInstance().getPayload())
					.syncUserNumbers(new UnreadCountCallback(this));
		}
	}

	/**
	 * When a check is due, it runs with ProfileSettingListener. Otherwise a new version flagged
	 * earlier re-marks the profile tab.
	 */
	private void checkForUpdate() {
		UpdateChecker checker = new UpdateChecker();
		if (checker.isUpdateCheckDue()) {
			checker.checkUpdate(this, new ProfileSettingListener(this), false);
		} else {
			boolean hasNewVersionNoticed = AppUtils.getBoolPref("has_new_version", false);
			if (hasNewVersionNoticed) {
				contentFragment.resetTab("com.lanneto.TAG_PROFILE");
			}
		}
	}

	/**
	 * The dialog has no cancel path: its only button logs the user out.
	 */
	final void showReloginDialog() {
		DialogBuilder dlgBuilder = new DialogBuilder(this);

		dlgBuilder.setTitle(getString(R.string.attention))
				.setMessage(getString(R.string.relogin_content)).setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setPositiveButton(getString(R.string.ok), new LogoutDialogListener(this));

		dlgBuilder.build().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads back the fragment that onSaveInstanceState stored under "mContent".
		if (savedInstanceState != null) {
			contentFragment = (MainTabFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}

		setContentView(R.layout.main_layout);

		registerReloginReceiver();

		showContentFragment();

		fetchUnreadCounts();

		// On first launch, the introduction appears after 2000 ms so the layout has been measured.
		if(AppUtils.isFirstLaunch(this)){
			new Handler().postDelayed(new ShowIntroRunnable(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static set so types do not carry over to the next activity instance.
		pushTypes.clear();
		ImageLoader.getInstance().clearMemoryCache();
		// unregisterReceiver throws if the receiver is not registered, and that exception is
		// ignored here.
		try {
			if (reloginReceiver != null) {
				unregisterReceiver(reloginReceiver);
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	/**
	 * The first back press shows a toast and sends a message that resets backPressed after 2000
	 * ms, and a second press inside that window finishes. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				backPressed = true;
				AppUtils.showToast(R.string.tap_twice_to_exit, Toast.LENGTH_SHORT);
				exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Undoes the registration made in onResume, so close-all broadcasts reach the activity
		// only while it is resumed.
		try {
			if (closeAllReceiver != null) {
				unregisterReceiver(closeAllReceiver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * On any state restore, sends the user to WelcomeActivity and finishes this screen instead of
	 * resuming it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		Logger.info("MainActivity", "dev, onRestoreInstanceState...");
		Logger.info("MainActivity", "dev, Variables.accessToken=" + AppConfig.accessToken);

		Intent intent = new Intent().setClass(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (closeAllReceiver == null) {
			closeAllReceiver = new CloseAllReceiver(this);
		}
		registerReceiver(closeAllReceiver, new IntentFilter("action_close_all"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.info("MainActivity", "dev, onSaveInstanceState...");

		// Stores the fragment reference that onCreate reads back under the same key.
		getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs only on the first start; see the existing comment for why the launch intent goes
		// through onNewIntent.
		if (!updateChecked) {
			// A notification tap that starts this screen is handled as one that reaches it running.
			onNewIntent(getIntent());
			checkForUpdate();
			updateChecked = true;
		}
	}
}
