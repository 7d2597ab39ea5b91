package com.lanneto.find;

import com.lanneto.profile.FriendListAdapter;
import com.lanneto.profile.ItemViewListener;

/**
 * Same as SearchLannetoRelationListener, but for the user list. The adapter exists only after page 1 of the
 * pager is created, hence the null check.
 */
class SearchUserRelationListener implements ItemViewListener {
    final SearchActivity activity;
    SearchUserRelationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVisible(int position) {
        if (activity.userAdapter != null) {
            ((FriendListAdapter) activity.userAdapter).refreshItemView(activity.userListView, activity.userListView.getHeaderViewsCount(), position, true);
        }
    }

    @Override
    public void onItemChanged(int userId, int relation, int position) {
        if(activity.userAdapter != null) {
            ((FriendListAdapter)activity.userAdapter).refreshItemView(activity.userListView, activity.userListView.getHeaderViewsCount(), position, false);
        }
    }

}
