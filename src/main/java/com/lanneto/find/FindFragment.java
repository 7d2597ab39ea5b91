/*
 * Builds the Find tab: a pull-to-refresh feed list topped by a header that holds a search field
 * and a horizontal row of recommended users. loadData asks NetworkManager for both lists at once;
 * HotUsersCallback fills the user row, and FeedLoadCallback fills the feed and ends the refresh.
 * The helper listeners in this package read the package-private fields listView, adapter,
 * hotUsersAdapter and attentionManager, so these must be set before those listeners fire.
 * attentionManager reports to FeedRelationListener only between onResume and onPause, and
 * UpdateReceiver applies count broadcasts to the feed.
 */
package com.lanneto.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.base.BaseTabFragment;
import com.lanneto.base.ListAdapter;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.AttentionManager;
import com.lanneto.profile.ItemViewListener;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.DragListView;
import com.lanneto.view.DragRefreshListener;
import com.lanneto.view.HorizontalListView;
import com.lanneto.view.TitleBar;

public class FindFragment extends BaseTabFragment 
{
	DragListView listView;
	private HorizontalListView hotUsersView;
	private EditText searchEdit;
	ListAdapter adapter;
	HotUserAdapter hotUsersAdapter;
	
	AttentionManager attentionManager;
	/**
	 * Null until the first onResume registers it; onDestroy unregisters it and sets it back to
	 * null.
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * Built once per fragment and attached to attentionManager on each resume.
	 */
	private ItemViewListener relationListener = new FeedRelationListener(this);
	private DragRefreshListener refreshListener = new RefreshListener(this);
	
	private void initListView(View view)
	{
		listView = (DragListView)view.findViewById(R.id.find_listview);
		// createHeader assigns hotUsersView, so it must run before the hot users click listener is
		// set below.
		View header = createHeader();
		// The header goes in before setAdapter, because older platform ListViews refuse header
		// views added after an adapter is set.
		listView.addHeaderView(header);
		// attentionManager is created in onCreate, which runs before onCreateView, so it is non-null
		// here.
		adapter = new HotLannetoAdapter(activity, attentionManager);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(refreshListener);
		
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		
		hotUsersView.setOnItemClickListener(new HotUserItemClickListener(this));
		
		listView.setOnItemClickListener(new FeedItemClickListener(this));
	}
	
	private View createHeader()
	{
		LinearLayout view = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.find_header, null);
		searchEdit = (EditText)view.findViewById(R.id.search_edit_text);
		searchEdit.setOnTouchListener(new SearchTouchListener(this));
		hotUsersView = (HorizontalListView)view.findViewById(R.id.hot_users_layout);
		hotUsersAdapter = new HotUserAdapter(activity);
		hotUsersView.setAdapter(hotUsersAdapter);
		return view;
	}
	
	final void loadData()
	{
		// The registry's payload is taken as the NetworkManager and its request as the
		// ResponseParser.
		final NetworkManager networkManager = (NetworkManager)ParserRegistry.getInstance()
				.getPayload();
		final ResponseParser parser = (ResponseParser)ParserRegistry.getInstance()
				.getRequest();
		// The two requests are independent: either reply can come first, and each callback fills
		// only its own list.
		networkManager.getRecommendUsers(new HotUsersCallback(this, parser));
		networkManager.getRecommendLittdeos(new FeedLoadCallback(this, parser, networkManager));
	}
	
	@Override
	public View createTabView(Context context, LayoutInflater inflater, View contentView) 
	{
		LayoutInflater mInflater = LayoutInflater.from(context);		
		tagBarView = (ButtomTagBarView)mInflater.inflate(R.layout.main_tag_bar,
				(ViewGroup)contentView, false);
		tagBarView.setIconRes(R.drawable.tab_find_selector);	
		// The tab shows only its icon; the title is empty.
		tagBarView.setTitle("");
		return tagBarView;
	}
	

	@Override
	public TitleBar createTitleMode(Context context) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{		
		View view = inflater.inflate(R.layout.find_layout, container, false);		
		Logger.info("FindFragment", "rkm, onCreateView...");
		// Without a network only a toast is shown; the list is still built and loadData is still
		// called.
		if (!AppUtils.isNetworkAvailable(activity))
		{
			AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
		}
		
		initListView(view);
		loadData();
		return view;
	}
	
	@Override
	protected void onTabSelected(View view) 
	{    
		super.onTabSelected(view);
		tagBarView.select();
		// && binds tighter than ||, so this reloads when the hot users adapter exists and is
		// empty, or when the feed adapter exists and is empty. With 5 users and 0 feed items, it
		// reloads both lists.
		if (hotUsersAdapter != null && hotUsersAdapter.getCount() <= 0
				|| adapter != null && adapter.getCount() <= 0)
		{
			loadData();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		attentionManager = new AttentionManager();
	}
	
	@Override
	protected void onTabUnselected(View view) {
		super.onTabUnselected(view);
		tagBarView.deselect();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Set again on every resume because onPause clears it.
		attentionManager.setListener(relationListener);
		// A single receiver is registered on the first resume, so each update arrives once, also
		// while the detail screen is on top. It is unregistered only in onDestroy.
		if (receiver != null)
		{
			return;
		}
		receiver = new UpdateReceiver(this);
		
		// receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		attentionManager.setListener(null);
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; any exception here is ignored.
		try
		{
			if (receiver != null)
			{
				activity.unregisterReceiver(receiver);
				receiver = null;
			}
		}
		catch(Exception e)
		{
			//do nothing here...
		}
	}
	
}
