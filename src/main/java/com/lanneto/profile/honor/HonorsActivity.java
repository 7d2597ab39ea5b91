/*
 * Shows the honors of the signed-in user or of another user in a grid, with empty and offline
 * layouts. start packs the owner flag, user id and gender into the intent; onCreate reads them,
 * builds the views and then either calls loadHonors or posts message 512. The callback stores the
 * parsed list in honors, advances pageOffset and messages HonorsHandler, which fills the adapter
 * (256), shows the empty layout (768) or shows the offline one (512).
 */
package com.lanneto.profile.honor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HonorsActivity extends BaseActivity {
	private GridView honorsGrid;
	/** 是否是自己的荣誉 */
	boolean isMyHonors;
	private long userId;
	
	/**
	 * Only compared with 1, to pick no_content_male; any other value, including the default 0,
	 * picks no_content_female.
	 */
	int gender;

	int pageOffset = 0;

	/**
	 * Written by HonorsLoadCallback and read by HonorsHandler on message 256; the adapter receives
	 * this same list object.
	 */
	List<LannetoComment> honors;
	
	View noNetworkLayout;
	View noHonorsLayout;

	HonorAdapter adapter;

	View.OnClickListener explainListener = new ExplainClickListener(this);
	
	/**
	 * Built with the activity on the main thread, so its messages run there whatever thread the
	 * network callback uses.
	 */
	Handler handler = new HonorsHandler(this);
	
	private FailureCallback<JSONObject> loadCallback = new HonorsLoadCallback(this);

	/**
	 * The extra keys must match the ones onCreate reads; a missing extra falls back to false or 0.
	 */
	public static void start(Context context, boolean isMyHonors, long userId,
			int gender) {
		Intent intent = new Intent(context, HonorsActivity.class);
		intent.putExtra("com.lanneto.profile.EXTRA_IS_MY_HONORS", isMyHonors);
		intent.putExtra("com.lanneto.EXTRA_USER_ID", userId);
		intent.putExtra("com.lanneto.profile.EXTRA_USER_GENDER", gender);
		context.startActivity(intent);
	}

	/**
	 * Must run before any handler message is handled, because HonorsHandler uses the adapter and
	 * noNetworkLayout assigned here.
	 */
	private void initViews() {
		noHonorsLayout = findViewById(R.id.no_honors_layout);
		noHonorsLayout.setVisibility(View.GONE);
		
		String title = isMyHonors ? getString(R.string.profile_my_honors)
				: getString(R.string.profile_other_honors);
		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder().setLeftVisible(true)
				.setLeftClickListener(backClickListener).setTitle(title).setRightVisible(true)
				.setRightText(getString(R.string.explain), 0).setRightClickListener(explainListener).build());
		
		honorsGrid = (GridView) findViewById(R.id.honors_grid_view);
		adapter = new HonorAdapter(this);
		honorsGrid.setAdapter(adapter);
		
		noNetworkLayout = findViewById(R.id.no_network_layout);
		TextView failDespText = (TextView) noNetworkLayout.findViewById(R.id.fail_desp_text);
		failDespText.setText(AppUtils.buildClickableLink(this, new RetryClickListener(this)));
		failDespText.setMovementMethod(LinkMovementMethod.getInstance());
		noNetworkLayout.setVisibility(View.GONE);		
	}

	/**
	 * Asks for the page of 100 at pageOffset, which moves on only when a page arrives, so a retry
	 * asks again for the page that failed. The list is reset to empty until the callback replaces it.
	 */
	final void loadHonors() {
		honors = new ArrayList<LannetoComment>();
		NetworkManager networkManager = (NetworkManager) ParserRegistry
				.getInstance().getPayload();
		// Only getUserHonors receives userId; the request for the user's own honors carries no
		// user id.
		if (isMyHonors) {
			networkManager.getMyHonors(loadCallback, pageOffset,
					100);
		} else {
			networkManager.getUserHonors(loadCallback, userId, pageOffset,
					100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honors_layout);
		
		Intent intent = getIntent();
		isMyHonors = intent.getBooleanExtra("com.lanneto.profile.EXTRA_IS_MY_HONORS", false);
		userId = intent.getLongExtra("com.lanneto.EXTRA_USER_ID", 0);
		gender = intent.getIntExtra("com.lanneto.profile.EXTRA_USER_GENDER", 0);

		initViews();
		
		if (AppUtils.isNetworkAvailable(this)) {
			loadHonors();
		} else {
			// 无网络提示
			handler.sendEmptyMessage(512);
		}
	}
}
