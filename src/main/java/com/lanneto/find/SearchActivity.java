/*
 * Runs the search screen: a pager with two tabs, Lanneto results at index 0 and user results at
 * index 1. Each tab has its own list view, adapter, attention manager and item list. search sends
 * a paged request for the current tab and gives SearchResponseCallback that tab and a result type.
 * While the screen is resumed, the two attention managers report to the relation listeners, and
 * UpdateLannetoReceiver receives count broadcasts from the first resume until destroy.
 */
package com.lanneto.find;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.util.AppUtils;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.AttentionManager;
import com.lanneto.profile.ProfileUser;
import com.lanneto.view.DragListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity 
{
	ViewPager viewPager;
	Button searchButton;
	EditText searchEdit;
	TabPageIndicator tabIndicator;
	DragListView userListView;
	DragListView lannetoListView;
	ListAdapter userAdapter, lannetoAdapter;
	
	View emptyView;
	TextView emptyText;
	/**
	 * Two entries, filled in onCreate; each holds its tab's keyword, loading flag and next page
	 * number.
	 */
	List<SearchTab> tabs;
	/**
	 * 0 selects the Lanneto tab and 1 the user tab; search and resetTab both read it.
	 */
	int currentTab;
	String keyword;
	private BroadcastReceiver updateReceiver;
	
	AttentionManager userAttentionManager;
	AttentionManager lannetoAttentionManager;
	/**
	 * resetTab swaps in a new empty list only for the current tab: lannetoItems for tab 0,
	 * userItems for tab 1.
	 */
	List<ProfileUser> userItems;
	List<LannetoItemHolder> lannetoItems;
	
	View.OnClickListener backClickListener = new BackClickListener(this);
	
	View.OnClickListener searchClickListener = new SearchClickListener(this);
	
	Handler handler = new SearchHandler(this);
	
	void search(final String keyword)
	{
		// The request type is the reverse of the tab index: tab 0 searches with type 1, and tab 1
		// with type 0.
		final int type = currentTab == 0 ? 1 : 0;
		SearchTab tab = tabs.get(currentTab);
		// Post-increment: the request uses the current page and the tab moves on to the next.
		// After resetTab, the first call asks for page 0 and the next for page 1.
		int pageNo = tab.resultPage++;
		
		final NetworkManager networkManager = (NetworkManager)ParserRegistry.getInstance()
				.getPayload();
		final ResponseParser parser = (ResponseParser)ParserRegistry.getInstance()
				.getRequest();
		
		// Pages hold 20 results; the callback is given the type and tab of this request.
		networkManager.searchLittdeos(new SearchResponseCallback(this, type, parser, networkManager, tab), keyword, type, pageNo, 20);
	}
	
	/**
	 * Call before starting a new search on the current tab. It hides the empty view, restarts
	 * paging at 0 and starts only that tab's list anew. The adapter keeps the old list, and its
	 * rows, until the reply hands it the new one.
	 */
	final void resetTab()
	{
		emptyView.setVisibility(View.GONE);
		SearchTab tab = tabs.get(currentTab);
		tab.keyword = keyword;
		tab.loading = false;
		tab.resultPage = 0;
		if (currentTab == 0)
		{
			lannetoItems = new ArrayList<LannetoItemHolder>();
		}
		else
		{
			userItems = new ArrayList<ProfileUser>();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		tabs = new ArrayList<SearchTab>(2);
		tabs.add(new SearchTab(this, getString(R.string.search_lanneto), 0, false));
		tabs.add(new SearchTab(this, getString(R.string.search_user), 1, false));
		
		emptyView = findViewById(R.id.no_search_result_layout);
		emptyText = (TextView)emptyView.findViewById(R.id.no_content_desp_text);
		viewPager = (ViewPager) findViewById(R.id.search_viewpager);
		viewPager.setVisibility(View.GONE);
		SearchPagerAdapter adapter = new SearchPagerAdapter(this, this);
		// One page on each side stays alive, which with two tabs keeps both lists in memory.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		// The pager adapter also listens for page changes. The indicator gets the same listener
		// below, because TabPageIndicator takes over the pager's own listener.
		viewPager.setOnPageChangeListener(adapter);
		currentTab = 0;
		viewPager.setCurrentItem(currentTab);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(adapter);
		tabIndicator.setVisibility(View.GONE);

		searchEdit = (EditText)findViewById(R.id.search_edit_text);
		searchEdit.requestFocus();
		searchButton = (Button)findViewById(R.id.start_search_btn);
		searchButton.setOnClickListener(backClickListener);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		lannetoAttentionManager = new AttentionManager();
		userAttentionManager = new AttentionManager();
		
		lannetoItems = new ArrayList<LannetoItemHolder>();
		userItems = new ArrayList<ProfileUser>();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		lannetoAttentionManager = null;
		userAttentionManager = null;
				
		if (lannetoItems != null)
		{
			lannetoItems.clear();
			lannetoItems = null;
		}
		if (userItems != null)
		{
			userItems.clear();
			userItems = null;
		}
		
		// unregisterReceiver throws if the receiver is not registered; such an exception is
		// ignored.
		try
		{
			if (updateReceiver != null)
			{
				unregisterReceiver(updateReceiver);
				updateReceiver = null;
			}
		}
		catch(Exception e)
		{
			//do nothing here...
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Listeners are dropped while paused and created again in onResume, so attention manager
		// events reach this screen only while it is in the foreground.
		lannetoAttentionManager.setListener(null);
		userAttentionManager.setListener(null);
		// Focus is cleared and the soft keyboard hidden so it does not stay open over the next
		// screen.
		searchEdit.clearFocus();
		AppUtils.hideKeyboard(searchEdit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// New listener objects are made on every resume; onPause clears them.
		lannetoAttentionManager.setListener(new SearchLannetoRelationListener(this));
		userAttentionManager.setListener(new SearchUserRelationListener(this));
		registerUpdateReceiver();
	}
	
	private void registerUpdateReceiver()
    {
		// Registered once, on the first resume, and unregistered in onDestroy: the updates are sent
		// while the detail screen is on top of this one, and a second registration would deliver
		// each of them twice.
		if (updateReceiver != null)
		{
			return;
		}
		updateReceiver = new UpdateLannetoReceiver(this);
		
		// receiver
		IntentFilter filter = new IntentFilter();
		// The four actions match those FindFragment registers for its feed.
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE");
		filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER");
		registerReceiver(updateReceiver, filter);
    }
}
