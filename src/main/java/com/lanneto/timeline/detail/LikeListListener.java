package com.lanneto.timeline.detail;

import com.lanneto.profile.ItemViewListener;
import com.lanneto.profile.FriendListAdapter;

/**
 * Forwards item events to the FriendListAdapter with the header count and does nothing until the
 * adapter exists. Visible passes true, changed passes false.
 */
class LikeListListener
    implements ItemViewListener
{

    final LikeListActivity activity;

    @Override
    public void onItemChanged(int firstItem, int itemCount, int position)
    {
        if(activity.adapter != null)
            ((FriendListAdapter)activity.adapter).refreshItemView(activity.listView, activity.listView.getHeaderViewsCount(), position, false);
    }

    @Override
    public void onItemVisible(int position)
    {
        if(activity.adapter != null)
            ((FriendListAdapter)activity.adapter).refreshItemView(activity.listView, activity.listView.getHeaderViewsCount(), position, true);
    }

    LikeListListener(LikeListActivity likelistactivity)
    {
        super();
        activity = likelistactivity;
    }
}
