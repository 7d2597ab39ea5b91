/*
 * Wires the picker layout to an EmoticonController and the target EditText. init must run first.
 * It stores the root view, looks up views and creates the controller, attaches tab, page and touch
 * listeners, and then builds both adapters. Before that, the view and controller fields are null.
 * Tab listeners in this package read the package-private view fields directly and call
 * getRecentAdapter, getDefaultAdapter and selectPoint. PageChangeListener keeps the dots in step
 * with defaultPager.
 */
package com.lanneto.timeline.emoticon.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.R;

import java.util.List;

/**
 * Picker with two pagers. defaultPager shows the asset set with page dots, and recentPager shows
 * the saved recent set.
 */
@SuppressLint("HandlerLeak")
public class EmoticonPanel {

	private Context context;
	private LinearLayout bottomBar;
	private EditText inputEdit;
	private EmoticonController controller;
	ViewPager recentPager;
	ViewPager defaultPager;
	Button commentEmotionButton;
	Button renrenEmotionButton;
	LinearLayout switchPoint;
	ImageView toastView;	
	private View rootView;
	private List<View> recentPages;
	private List<View> defaultPages;
	private EmoticonPagerAdapter recentAdapter;
	private EmoticonPagerAdapter defaultAdapter;
	/**
	 * Filled from the "count" entry of the EMOTION preferences each time getDefaultAdapter runs
	 * with an existing adapter.
	 */
	private int recentCount;
	
	private boolean panelEnabled = true;
	/**
	 * PanelRefreshHandler redraws whichever pager is visible when a message arrives.
	 */
	private Handler refreshHandler = new PanelRefreshHandler(this);
	
	public EmoticonPanel(Context context,EditText inputEdit) {
		this.context  = context;
		this.inputEdit =inputEdit;
	}
	
	/**
	 * setRootView must come first, since every lookup goes through rootView. The bottom bar starts
	 * hidden.
	 */
	public  void bindViews(){
		controller  = new EmoticonController(context);
		defaultPager  = (ViewPager)rootView.findViewById(R.id.viewPager);
		recentPager = (ViewPager)rootView.findViewById(R.id.viewPagerCommon);
		commentEmotionButton  = (Button)rootView.findViewById(R.id.comment_emotion_button);
		renrenEmotionButton  = (Button)rootView.findViewById(R.id.renren_emotion_button);
		switchPoint  = (LinearLayout)rootView.findViewById(R.id.switch_point);
		toastView  = (ImageView)rootView.findViewById(R.id.show_toast);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.buttom);
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Before bindViews creates the controller this does nothing, and the value is not kept for
	 * later.
	 */
	public void setMaxLength(int max) {
		if (controller != null)
			controller.setMaxInputLength(max);
	}
	
	public void setRootView(View view){
		this.rootView  =view;
	}
	
	/**
	 * Builds one dot per page with the first dot highlighted. A count of zero returns early and
	 * leaves any old dots in place.
	 */
	public void buildSwitchPoints(LinearLayout switchPoint, int number) {
		if (number == 0)
		{
			return;
		}
		if(switchPoint.getChildCount() != 0){
			switchPoint.removeAllViews();
		}
		// 添加新的原点
		for (int i = 0, len = number; i < len; i++) {
			ImageView to = new ImageView(context);
			to.setImageResource(R.drawable.icon_emotion_point);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.emotion_point_margin_right);
			to.setLayoutParams(params);
			
			switchPoint.addView(to);
		}
		((ImageView) switchPoint.getChildAt(0)).setImageResource(R.drawable.icon_emotion_point_black);
	}
	
	/**
	 * setInputEdit runs before any page exists, so taps always find an EditText. Both page sets
	 * are built at once, and the recent set may have no pages.
	 */
	public void loadPages() {
		
		controller.setInputEdit(inputEdit);
		defaultPages = controller.buildPageViews(controller.loadDefaultPages());
		recentPages = controller.buildPageViews(controller.loadRecentPages());
		defaultAdapter = new EmoticonPagerAdapter(defaultPages, context); 
		recentAdapter = new EmoticonPagerAdapter(recentPages, context);
		defaultPager.setAdapter(defaultAdapter);
		recentPager.setAdapter(recentAdapter); 
		// Dots follow the default pager's page count only.
		buildSwitchPoints(switchPoint, defaultPager.getAdapter().getCount());
		toastView.setVisibility(View.GONE);
	}
	
	/**
	 * All dots are reset first. An out-of-range position leaves them all plain, because getChildAt
	 * returns null.
	 */
	public void selectPoint(int pos) {
		for (int i = 0; i < switchPoint.getChildCount(); i++) {
			ImageView iv = (ImageView)switchPoint.getChildAt(i);
			iv.setImageResource(R.drawable.icon_emotion_point);
		}
		ImageView selectView = (ImageView)switchPoint.getChildAt(pos);
		if(selectView != null){
			selectView.setImageResource(R.drawable.icon_emotion_point_black);
		}
	}


	/**
	 * The order matters: views must be bound before listeners attach to them and before pages load
	 * into the pagers.
	 */
	public void init(View view) {
		setRootView(view);
		bindViews();
		bindListeners();
		loadPages();
	}

	public void bindListeners() {
		commentEmotionButton.setOnClickListener(new CommentTabClickListener(this));
		renrenEmotionButton.setOnClickListener(new RenrenTabClickListener(this));
		defaultPager.setOnPageChangeListener(new PageChangeListener(this));
		bottomBar.setOnTouchListener(new TouchBlockListener(this));
	}

	/**
	 * Clickable flags are set twice. The end state leaves the default-tab button unclickable and
	 * the recent-tab button clickable.
	 */
	public void showDefaultPanel(View view) {
		defaultPager.setVisibility(View.VISIBLE);
		recentPager.setVisibility(View.GONE);
		switchPoint.setVisibility(View.VISIBLE);
		toastView.setVisibility(View.GONE);
		
		renrenEmotionButton.setClickable(true);
		commentEmotionButton.setClickable(true);
		
		buildSwitchPoints(switchPoint, defaultPager.getAdapter().getCount());
		selectPoint(0);
		defaultPager.setCurrentItem(0);		
		
		renrenEmotionButton.setClickable(false);
		commentEmotionButton.setClickable(true);
	}

	/**
	 * An existing adapter is rebuilt, reloading assets and pages, when the stored count is below
	 * 4, and reused otherwise. For example, a count of 2 rebuilds and a count of 5 reuses.
	 */
	public EmoticonPagerAdapter getDefaultAdapter() {
		if(defaultAdapter != null){
			SharedPreferences settings = context.getSharedPreferences("EMOTION", Context.MODE_PRIVATE);
			recentCount = settings.getInt("count", 0);
			if(recentCount < 4){
				defaultAdapter = null;
				defaultPages = controller.buildPageViews(controller.loadDefaultPages());
				defaultAdapter = new EmoticonPagerAdapter(defaultPages, context); 
			}
			return defaultAdapter;
		}else{
			defaultPages = controller.buildPageViews(controller.loadDefaultPages());
			defaultAdapter = new EmoticonPagerAdapter(defaultPages, context); 
			return defaultAdapter;
		}
	}

	/**
	 * Returns the adapter built in loadPages. The database is queried again only when no adapter
	 * exists.
	 */
	public EmoticonPagerAdapter getRecentAdapter() {
		if(recentAdapter != null){
			return recentAdapter;
		}else{
			recentPages = controller.buildPageViews(controller.loadRecentPages());
			recentAdapter = new EmoticonPagerAdapter(recentPages, context);
			return recentAdapter;
		} 
	} 
}
