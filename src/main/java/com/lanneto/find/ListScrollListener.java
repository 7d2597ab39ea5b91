/*
 * Loads the next page of search results when the search screen's user list is scrolled near its
 * end. The tab's loading flag keeps it to one pending request at a time.
 */
package com.lanneto.find;

import android.widget.AbsListView;

import com.lanneto.util.Logger;
import com.lanneto.view.ScrollListener;

class ListScrollListener implements ScrollListener{

	final SearchPagerAdapter pagerAdapter;
	final SearchTab tab;
	ListScrollListener(SearchPagerAdapter pagerAdapter, SearchTab tab) {
		this.pagerAdapter = pagerAdapter;
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Positions and counts are read from the activity's user list and adapter, not from the
		// view passed in.
		int lastVisiblePosition = pagerAdapter.activity.userListView.getLastVisiblePosition();
		int adapterCount = pagerAdapter.activity.userAdapter.getCount();
		int totalCount = pagerAdapter.activity.userAdapter.getTotalCount();
		Logger.info("SearchActivity","lastVisiblePosition="+ lastVisiblePosition);
		Logger.info("SearchActivity","visibleItemCount="+ visibleItemCount);
		Logger.info("SearchActivity","adapterCount="+ adapterCount);
		
		// No adapter items, or a last visible row still more than half a screen from the end,
		// means no load. With 20 items and 8 visible rows, the load starts once row 16 is visible.
		if (adapterCount <= 0
				|| lastVisiblePosition < adapterCount - (visibleItemCount / 2))
		{
			return;
		}
		// load the next page only when more results exist and none is pending
		if (totalCount > adapterCount && !tab.loading)
		{
			pagerAdapter.activity.userListView.showFooter();
			tab.loading = true;
			pagerAdapter.activity.search(pagerAdapter.activity.keyword);
		}
	}

}
