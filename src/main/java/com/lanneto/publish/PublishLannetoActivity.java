/*
 * Composes and publishes a clip with description text, a game area and optionally mentioned
 * friends. onCreate reads the clip id and URLs from the intent and preselects the cached user's
 * game area. It wires the title bar to GiveUpClickListener and PublishClickListener, which read
 * this class's package-private fields. The text field, emoticon panel and keyboard are coordinated
 * through emotionShown, showCommentInput, hideCommentInput and the check in dispatchTouchEvent.
 * Picking a game area or friends starts child activities with request codes 272 and 273, whose
 * results update gameAreaId, atUserIds and the avatar grid.
 */
package com.lanneto.publish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.contact.ContactHeadAdapter;
import com.lanneto.contact.ProgressDialogs;
import com.lanneto.contact.SelectContactActivity;
import com.lanneto.util2.LengthLimitFilter;
import com.lanneto.login.Account;
import com.lanneto.login.GameAreaActivity;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.timeline.emoticon.picker.EmoticonPanel;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishLannetoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent, 0 when missing, and sent unchanged to addLanneto.
	 */
	long semiLannetoId;
	String lannetoUrl;
	String thumbnailUrl;
	
	ProgressDialog progressDialog;

	private TextView gameAreaText;
	private GridView atUsersGrid;

	/** 发布的游戏块ID */
	int gameAreaId;
	/** 点名好友 */
	String atUserIds;

	protected View.OnClickListener giveUpClickListener = new GiveUpClickListener(this);
	
	/** 发布评论相关视图 */
	EditText contentEdit;
	private View commentInputLayout;
	
	/** 自定制表情键盘相关 */
	boolean emotionShown;
	ImageView emotionButton;
	RelativeLayout emotionLayout;
	EmoticonPanel emotionPanel;
	
	/**
	 * Created in onCreate; EmotionToggleListener posts the delayed panel show to it.
	 */
	Handler handler;
	
	private View.OnClickListener publishClickListener = new PublishClickListener(this);

	/**
	 * Splits an "&"-joined string, for example "a.jpg&b.jpg" gives ["a.jpg", "b.jpg"]. Null or
	 * empty input gives an empty list. A non-empty result is fixed-size.
	 */
	private List<String> splitHeadUrls(String headUrls) {
		List<String> urls;
		if (TextUtils.isEmpty(headUrls)) {
			urls = new ArrayList<String>();
		} else {
			try {
				urls = Arrays.asList(headUrls.split("&"));
			} catch (Exception e) {
				urls = new ArrayList<String>();
			}
		}
		return urls;
	}

	/**
	 * The null check means the panel and the button listener are set up only once. It needs
	 * contentEdit, commentInputLayout and emotionButton to be found already, which onCreate does
	 * first.
	 */
	private void initEmotionPanel() {
		if (emotionPanel == null) {
			emotionPanel = new EmoticonPanel(this, contentEdit);
			emotionPanel.init(commentInputLayout);
			// 最多输入480字
			emotionPanel.setMaxLength(480);
			emotionButton.setOnClickListener(new EmotionToggleListener(this));
		}
	}

	/**
	 * Always clears emotionShown. The icon and layout are reset only while the panel is visible,
	 * so repeated calls are harmless.
	 */
	final void hideEmotionPanel() {
		emotionShown = false;
		if (emotionLayout.getVisibility() == View.VISIBLE) {
			emotionButton.setImageResource(R.drawable.icon_emotion_normal);
			emotionLayout.setVisibility(View.GONE);
		}
	}

	public void showCommentInput() {
		// Does nothing while the layout is already visible, so repeated downs on the field do not
		// toggle the keyboard each time.
		if (commentInputLayout.getVisibility() == View.GONE) {
			commentInputLayout.setVisibility(View.VISIBLE);
			contentEdit.requestFocus();
			AppUtils.toggleKeyboard(contentEdit);
		}
	}

	public void hideCommentInput() {
		commentInputLayout.setVisibility(View.GONE);
		contentEdit.clearFocus();
		AppUtils.hideKeyboard(contentEdit);
		hideEmotionPanel();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Compares each down with the input layout's global visible rectangle. A down outside it
		// hides the input, keyboard and emoticon panel. Every event still goes on to super, so the
		// touched view receives it too.
		int x = (int) ev.getRawX(), y = (int) ev.getRawY();
		Rect commentRect = new Rect();
		View view = commentInputLayout;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view != null) {
				view.getGlobalVisibleRect(commentRect);
				if (!commentRect.contains(x, y)) {
					Logger.info("PublishLannetoActivity", "dev, hidCommentInput....");
					hideCommentInput();
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child result changes nothing; data is only read for RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			String selectedName;
			switch (requestCode) {
			case 272:
				// The game area id falls back to 0 if the extra is missing.
				gameAreaId = data.getIntExtra("game_area_id", 0);
				selectedName = data.getStringExtra("game_area_name");
				gameAreaText.setText(selectedName);
				break;
			case 273:
				atUserIds = data.getStringExtra("com.lanneto.EXTRA_AT_USERS_IDS");
				String atUserHeadUrls = data
						.getStringExtra("com.lanneto.EXTRA_AT_USERS_HEAD_URLS");
				// A fresh adapter replaces the previous one on each result, so the grid shows only
				// the latest selection. The head URLs arrive joined by "&".
				ContactHeadAdapter contactAdapter = new ContactHeadAdapter(
						this);
				contactAdapter.setPhotoUrls(splitHeadUrls(atUserHeadUrls));
				atUsersGrid.setAdapter(contactAdapter);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_game_area: // 选择支持游戏
			// 跳入游戏块选择页面
			Intent gameAreaIntent = new Intent(this, GameAreaActivity.class);
			startActivityForResultWithAnimation(gameAreaIntent,
					272);
			break;
		case R.id.at_friends_layout: // 点名好友
			Intent friendsIntent = new Intent(this, SelectContactActivity.class);
			// Hands the current ids to the contact picker; they are null before any selection.
			friendsIntent.putExtra("com.lanneto.EXTRA_AT_USERS_EXISTENCE_IDS", atUserIds);
			startActivityForResultWithAnimation(friendsIntent,
					273);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanneto_publish_layout);
		Intent intent = getIntent();
		semiLannetoId = intent.getLongExtra("com.lanneto.EXTRA_SEMI_LANNETO_ID", 0);
		lannetoUrl = intent.getStringExtra("com.lanneto.EXTRA_LANNETO_URL");
		thumbnailUrl = intent.getStringExtra("com.lanneto.EXTRA_THUMBNAIL_URL");
		
		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder()
				.setTitle(getString(R.string.publish_lanneto_title)).setLeftVisible(true)
				.setLeftClickListener(giveUpClickListener).setRightVisible(true)
				.setRightText(getString(R.string.publish), R.style.titlebar_right_text)
				.setRightClickListener(publishClickListener).build());
		// Created before initEmotionPanel installs the listener that posts to it.
		handler = new Handler();
		
		contentEdit = (EditText) findViewById(R.id.description_edit_text);
		// 请求获取焦点
		contentEdit.requestFocus();
		// 输入内容不能超过480字
		contentEdit.setFilters(new LengthLimitFilter[] { new LengthLimitFilter(
				480) });
		contentEdit.setOnTouchListener(new CommentTouchListener(this));

		commentInputLayout = findViewById(R.id.description_input_layout);
		commentInputLayout.setVisibility(View.VISIBLE);

		emotionButton = (ImageView) commentInputLayout
				.findViewById(R.id.emotion_img);
		emotionLayout = (RelativeLayout) commentInputLayout
				.findViewById(R.id.custom_emontions_layout);
		// Must follow the lookups above, because the panel is built from contentEdit and
		// commentInputLayout.
		initEmotionPanel();

		gameAreaText = (TextView) findViewById(R.id.game_area_textview);
		Account user = ((UserManager) ParserRegistry.getInstance().getSession())
				.getCachedUser(this);
		// The cached user's game area stays selected until a 272 result replaces it.
		gameAreaId = user.getGameAreaId();
		gameAreaText.setText(user.getGameAreaName());
		
		atUsersGrid = (GridView) findViewById(R.id.at_users_grid_view);
		// The avatar grid only displays the picked friends and takes no clicks itself.
		atUsersGrid.setClickable(false);
		atUsersGrid.setEnabled(false);
		findViewById(R.id.select_game_area).setOnClickListener(this);
		findViewById(R.id.at_friends_layout).setOnClickListener(this);		
		// PublishClickListener shows this dialog; PublishCallback.onFailure or onDestroy dismisses
		// it.
		progressDialog = ProgressDialogs.createProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also covers a successful publish, where the dialog is still showing when the activity
		// finishes.
		if (progressDialog != null) {
			ProgressDialogs.dismissSafely(progressDialog);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard of whichever view has focus when the screen leaves the foreground.
		AppUtils.hideKeyboard(getCurrentFocus());
	}
}
