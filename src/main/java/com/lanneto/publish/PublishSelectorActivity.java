/*
 * Lists the user's uploaded clips in a grid and lets one be selected, played, deleted or carried
 * to the next step. onCreate sets up the title bar and views. It then loads through
 * NetworkManager.checkUploadLittdeos with a ListResultCallback, or sends message 16 to the handler
 * when offline. The selection lives in selectedPosition, selectedId and selectedVideoUrl: loads
 * and removals clear it, and onResume shows actionLayout only while it points into littdeos.
 */
package com.lanneto.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.DialogBuilder;
import com.lanneto.view.TitleModeBuilder;

import java.util.List;

/** 小段视频选择 */
public class PublishSelectorActivity extends BaseActivity {
	View topRightView, loadingView, actionLayout;
	View noNetworkLayout, noUploadLayout;

	GridView littdeosGrid;

	Handler handler = new SelectorHandler(this);
	
	Button playButton, deleteButton;

	VideoListAdapter listAdapter;
	
	List<LannetoItem> littdeos;
	
	/**
	 * A value of -1 together with selectedId 0 means nothing is selected. Before loadLittdeos
	 * runs, the position is still 0, but a null littdeos stops onResume from using it.
	 */
	int selectedPosition;
	long selectedId;
	String selectedVideoUrl;
	
	/** 监听器 */
	private View.OnClickListener nextClickListener = new NextStepClickListener(this);
	protected View.OnClickListener closeClickListener = new CloseClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/** 荔豆删除确认对话框 */
	void showDeleteDialog(long lannetoId, int position) {
		// The position and id go to DeleteConfirmListener, the listener for the positive button.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.delete_title))
				.setMessage(getString(R.string.delete_content))
				.setNegativeButton(getString(R.string.cancel),
						new DismissClickListener(this))
				.setPositiveButton(getString(R.string.delete),
						new DeleteConfirmListener(this, position, lannetoId));
		builder.create().show();
	}

	private void initViews() {
		noNetworkLayout = findViewById(R.id.no_network_layout);
		TextView failDespText = (TextView) noNetworkLayout.findViewById(R.id.fail_desp_text);
		failDespText.setText(AppUtils.buildClickableLink(this, new ReloadClickListener(this)));
		failDespText.setMovementMethod(LinkMovementMethod.getInstance());		
		noNetworkLayout.setVisibility(View.GONE);

		loadingView = findViewById(R.id.loading);
		// The screen starts with the loading view showing and actionLayout hidden.
		loadingView.setVisibility(View.VISIBLE);
		
		noUploadLayout = findViewById(R.id.no_upload_layout);
		
		littdeosGrid = (GridView) findViewById(R.id.littdeos_grid_view);
		
		actionLayout = findViewById(R.id.selector_action_layout);
		actionLayout.setVisibility(View.GONE);
		
		playButton = (Button) findViewById(R.id.play_btn);
		deleteButton = (Button) findViewById(R.id.delete_item_btn);
		
		listAdapter = new VideoListAdapter(this);
	}

	final void loadLittdeos() {
		// Clears the selection before each load, so no stale index carries over into the new list.
		selectedPosition = -1;
		selectedId = 0;
		NetworkManager networkManager = (NetworkManager) ParserRegistry
				.getInstance().getPayload();
		networkManager.checkUploadLittdeos(new ListResultCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 274:
			int size = littdeos.size();
			// Stops at the first match. The break also matters because size was read before remove
			// shrinks the list, so a further get(i) could run past the end.
			for (int i = 0; i < size; i++) {
				LannetoItem lanneto = littdeos.get(i);
				if (selectedId == lanneto.getId()) {
					littdeos.remove(lanneto);
					// As after a delete: clear the selection, then refresh or show the tip.
					selectedId = 0L;
					selectedPosition = -1;
					handler.sendEmptyMessage(3);
					break;
				}
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
	    // The exit uses push_down_out, with no enter animation for the screen below.
	    finish();
	    overridePendingTransition(0, R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_selector_layout);
		
		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder().setLeftVisible(true)
				.setLeftClickListener(closeClickListener).setTitle(getString(R.string.lanneto_selector_title)).setRightVisible(true)
				.setRightText(getString(R.string.next_step), 0).setRightClickListener(nextClickListener).build());
		
		topRightView = titleView.findViewById(R.id.top_right);
		// The right title button starts hidden.
		topRightView.setVisibility(View.GONE);
		
		initViews();
		if (AppUtils.isNetworkAvailable(PublishSelectorActivity.this)) {
			loadLittdeos();
		} else {
			// When offline at start no request is made; message 16 goes to the handler instead.
			handler.sendEmptyMessage(16);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("dev, selectedPosition=" + selectedPosition);
		// Each resume rechecks the index against the current list. For example, position 2 with
		// two items fails the bound and hides actionLayout.
		if (selectedPosition < 0 || littdeos == null || selectedPosition >= littdeos.size()) {
			actionLayout.setVisibility(View.GONE);
		}  else {
			littdeosGrid.setSelection(selectedPosition);
			LannetoItem selectedLanneto = littdeos.get(selectedPosition);
			// Re-reads the URL and id from the list, so they match the item at the stored
			// position.
			selectedVideoUrl = selectedLanneto.getVideoUrl();
			selectedId = selectedLanneto.getId();
			actionLayout.setVisibility(View.VISIBLE);
		}
	}
}
