package com.lanneto.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;

/**
 * Applies list updates of a BaseDragListActivity on the main thread: 1 a page was loaded, 2 an
 * item was removed from the list, 16 the network is unavailable.
 */
class DragListHandler extends Handler {

    final BaseDragListActivity activity;

    DragListHandler(BaseDragListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The adapter is gone once the activity is destroyed; late replies are dropped.
        if (activity.adapter == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                // Resets the indicator of this load: the footer after a load-more, else the pull
                // header.
                if (activity.loadingMore) {
                    activity.loadingMore = false;
                    activity.listView.hideFooter();
                } else {
                    activity.listView.onRefreshComplete();
                }
                activity.refreshing = false;
                activity.adapter.setItems(activity.getItems());
                showContentState();
                break;
            case 2:
                activity.adapter.notifyDataSetChanged();
                showContentState();
                break;
            case 16:
                activity.loadingView.setVisibility(View.GONE);
                activity.noNetworkView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * An empty list shows the screen's own empty text instead.
     */
    private void showContentState() {
        if (activity.getItems().size() > 0) {
            activity.noContentView.setVisibility(View.GONE);
        } else {
            TextView despText = (TextView) activity.noContentView.findViewById(R.id.no_content_desp_text);
            despText.setText(activity.getEmptyText());
            activity.noContentView.setVisibility(View.VISIBLE);
        }
    }
}
