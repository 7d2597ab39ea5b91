package com.lanneto.timeline.detail;

import android.widget.AbsListView;

import com.lanneto.util.Logger;
import com.lanneto.view.ScrollListener;

class CommentScrollListener
    implements ScrollListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int lastVisiblePosition = activity.listView.getLastVisiblePosition();
        int adapterCount = activity.commentAdapter.getCount();
        int totalCount = activity.commentAdapter.getTotalCount();
        Logger.info("LannetoDetailActivity", "lastVisiblePosition=" + lastVisiblePosition);
        Logger.info("LannetoDetailActivity", "visibleItemCount=" + visibleItemCount);
        Logger.info("LannetoDetailActivity", "adapterCount=" + adapterCount);
        // Load the next page once the list nears its end and more comments remain
        if(adapterCount > 0 && lastVisiblePosition >= adapterCount - visibleItemCount / 2 && adapterCount < totalCount && !activity.commentLoading)
        {
            // Example: with 20 loaded, 6 visible and a total of 50, this runs once
            // lastVisiblePosition reaches 17 (20 - 6/2).
            Logger.verbose("LannetoDetailActivity", "tmk, load more......");
            // commentLoading is set before loadComments so later scroll events skip this branch.
            // isRefreshing false makes the page append.
            activity.listView.showFooter();
            activity.isRefreshing = false;
            activity.commentLoading = true;
            activity.loadComments();
        }
    }

    CommentScrollListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
