package com.lanneto.timeline;

import android.widget.AbsListView;

import com.lanneto.util.Logger;
import com.lanneto.view.ScrollListener;

class LoadMoreScrollListener implements ScrollListener {
    final TimelineFragment fragment;
    
    LoadMoreScrollListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    /**
     * 上拉加载逻辑
     * 1. 满足最后一个可见item的position大于等于适配的总数, 开始加载更多
     * 2. 有本地数据，开始加载更多
     * 3. totalCount > adapterCount, 开始加载更多
     * 4. 否则不加载
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The position counts header rows. With one header and 20 items, the last item is at 20,
        // which meets the check below.
        int lastVisibleItem = fragment.listView.getLastVisiblePosition();
        // The fragment's items, as the adapter gets them with the next UPDATE_LIST: on the first
        // fill the adapter still has none while the server total is already set.
        int adapterCount = fragment.items.size();
        int totalCount = fragment.adapter.getTotalCount();
        Logger.info("TimelineFragment", "lastVisiblePosition=" + lastVisibleItem);
        Logger.info("TimelineFragment", "visibleItemCount=" + visibleItemCount);
        Logger.info("TimelineFragment", "adapterCount=" + adapterCount);
        if (lastVisibleItem >= adapterCount) {
            // hasLocalData allows one fetch after cached rows. requestServer clears it, so later
            // fetches depend on the server total. Ids already shown are dropped by addItems.
            if (fragment.hasLocalData || adapterCount < totalCount) {
                // Prevents repeated requests while scroll events keep arriving. UPDATE_LIST clears
                // the flag.
                if (!fragment.loadingMore) {
                    Logger.error("TimelineFragment", "dev, load more......");
                    fragment.listView.showFooter();
                    fragment.refreshing = false;
                    fragment.loadingMore = true;
                    fragment.requestServer();
                }
            }
        }
    }
}
