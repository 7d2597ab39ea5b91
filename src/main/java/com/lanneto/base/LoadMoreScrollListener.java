package com.lanneto.base;

import android.widget.AbsListView;

import com.lanneto.util.Logger;
import com.lanneto.view.ScrollListener;

/**
 * Starts a load-more when scrolling nears the end of the list.
 */
class LoadMoreScrollListener implements ScrollListener {
    final BaseDragListActivity activity;

    LoadMoreScrollListener(BaseDragListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Updates dynamically for each scrolling
        int last = activity.listView.getLastVisiblePosition();
        int itemCount = activity.adapter.getCount();
        int totalCount = activity.adapter.getTotalCount();
        Logger.info("BaseDragListActivity", "lastVisiblePosition=" + last);
        Logger.info("BaseDragListActivity", "visibleItemCount=" + visibleItemCount);
        Logger.info("BaseDragListActivity", "adapterCount=" + itemCount);
        // Fires when the last visible row is within half a screen of the end, e.g. 20 items with 8
        // visible fires once last reaches 16. The count must also be below the adapter's
        // getTotalCount() value, and no load-more may be running.
        if (itemCount > 0 && last >= itemCount - (visibleItemCount / 2) && itemCount < totalCount
                && !activity.loadingMore) {
            Logger.error("BaseDragListActivity", "jdoe, load more......");
            activity.listView.showFooter();
            activity.refreshing = false;
            activity.loadingMore = true;
            activity.loadData();

        }

    }

    @Override

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
