/*
 * Passes relation events to the adapter, offset by the list's header count. A row that becomes
 * busy shows its spinner, and a change restores its button using the relation already stored on
 * the user, so the id and type arguments are not read.
 */
package com.lanneto.profile;

class FriendsScrollListener implements ItemViewListener {
    final FriendsListActivity activity;
    
    FriendsScrollListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVisible(int index) {
        if (activity.adapter != null) {
            ((FriendListAdapter)activity.adapter).refreshItemView(activity.listView, activity.listView.getHeaderViewsCount(), index, true);
        }
        
    }

    @Override
    public void onItemChanged(int id, int type, int index) {
        if (activity.adapter != null) {
            ((FriendListAdapter)activity.adapter).refreshItemView(activity.listView, activity.listView.getHeaderViewsCount(), index, false);
        }
    }
}
