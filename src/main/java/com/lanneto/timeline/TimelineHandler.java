/*
 * Makes the fragment's view changes on the handler's thread for two messages. UPDATE_LIST ends
 * whichever load was running, by completing the pull-to-refresh or hiding the load-more footer,
 * clears the refresh flag and shows the items or the empty-list view. NO_NETWORK swaps the loading
 * view for the no-network view.
 */
package com.lanneto.timeline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TimelineHandler extends Handler {

    final static int UPDATE_LIST = 0x100;

    final static int NO_NETWORK = 0x200;

    final TimelineFragment fragment;

    TimelineHandler(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_LIST:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                // Every update that is not a load-more completes the refresh, including first
                // loads and failures, since LannetoListCallback also sends UPDATE_LIST on failure.
                if (!fragment.loadingMore) {
                    fragment.listView.onRefreshComplete();
                }
                if (fragment.loadingMore) {
                    fragment.loadingMore = false;
                    fragment.listView.hideFooter();
                }
                fragment.refreshing = false;

                // With no items the adapter is left untouched and the filter's no-content message
                // is shown.
                if (fragment.items != null && fragment.items.size() > 0) {
                    fragment.adapter.setItems(fragment.items);
                    fragment.noContentView.setVisibility(View.GONE);
                } else {
                    fragment.showNoContent();
                }
                break;
            case NO_NETWORK:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.noNetworkView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
