/*
 * Forwards item-view events of the search screen's lanneto list to its HotLannetoAdapter, which
 * updates the relation shown at a position, passing the list view and its header count; the two
 * callbacks differ only in the final flag.
 */
package com.lanneto.find;

import com.lanneto.profile.ItemViewListener;

class SearchLannetoRelationListener implements ItemViewListener {
    final SearchActivity activity;
    SearchLannetoRelationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVisible(int position) {
        // Until the adapter exists, events are dropped.
        if (activity.lannetoAdapter != null) {
            ((HotLannetoAdapter) activity.lannetoAdapter).updateRelationAt(activity.lannetoListView, activity.lannetoListView.getHeaderViewsCount(), position, true);
        }
    }

    @Override
    public void onItemChanged(int userId, int relation, int position) {
        // Only the position is forwarded, with false where onItemVisible passes true.
        if(activity.lannetoAdapter != null) {
            ((HotLannetoAdapter)activity.lannetoAdapter).updateRelationAt(activity.lannetoListView, activity.lannetoListView.getHeaderViewsCount(), position, false);
        }
    }
 
}
