package com.lanneto.find;

import com.lanneto.profile.FriendListAdapter;
import com.lanneto.profile.ItemViewListener;

/**
 * Same as HotScrollListener, but for the user list. The adapter exists only after page 1 of the
 * pager is created, hence the null check.
 */
class UserScrollListener implements ItemViewListener {
    final SearchActivity activity;
    UserScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVisible(int currentPosition) {
        if (activity.userAdapter != null) {
            ((FriendListAdapter) activity.userAdapter).refreshItemView(activity.userListView, activity.userListView.getHeaderViewsCount(), currentPosition, true);
        }
    }

    @Override
    public void onItemChanged(int currentScrollState, int direction, int currentPosition) {
        if(activity.userAdapter != null) {
            ((FriendListAdapter)activity.userAdapter).refreshItemView(activity.userListView, activity.userListView.getHeaderViewsCount(), currentPosition, false);
        }
    }

}
