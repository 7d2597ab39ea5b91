/*
 * Loads the next page of lanneto results as the lanneto list nears its end. It reads the list view
 * and adapter from the activity rather than from the scrolled view. The tab's loading flag allows
 * one pending request at a time, and SearchResponseCallback clears it when the page arrives.
 */
package com.lanneto.find;

import android.widget.AbsListView;

import com.lanneto.util.Logger;
import com.lanneto.view.ScrollListener;

class PagerScrollListener implements ScrollListener {
    final SearchPagerAdapter pagerAdapter;
    final SearchTab tab;
    
    PagerScrollListener(SearchPagerAdapter pagerAdapter, SearchTab tab) {
        this.pagerAdapter = pagerAdapter;
        this.tab = tab;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        int lastVisiblePosition = pagerAdapter.activity.lannetoListView.getLastVisiblePosition();
        int adapterCount = pagerAdapter.activity.lannetoAdapter.getCount();
        int totalCount  = pagerAdapter.activity.lannetoAdapter.getTotalCount();
        Logger.info("SearchActivity", "lastVisiblePosition=" + lastVisiblePosition);
        Logger.info("SearchActivity", "visibleItemCount=" + visibleItemCount);
        Logger.info("SearchActivity", "adapterCount=" + adapterCount);
        // Loading starts once the last visible position reaches the adapter count minus half the
        // visible rows, and only while fewer items than the total are loaded. For example, 20
        // items with 8 visible start loading at position 16.
        if(adapterCount > 0 
                && lastVisiblePosition >= adapterCount - visibleItemCount/2) {
            if(adapterCount < totalCount) {
                if(!tab.loading) {
                    pagerAdapter.activity.lannetoListView.showFooter();
                    tab.loading = true;
                    pagerAdapter.activity.search(pagerAdapter.activity.keyword);
                }
            }
        }
    }

}
