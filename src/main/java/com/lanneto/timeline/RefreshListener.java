/*
 * Handles a pull-down refresh. With network it resets paging to page 0, marks a refresh rather
 * than a load-more and starts location, whose completion requests the first page.
 */
package com.lanneto.timeline;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.view.DragRefreshListener;

class RefreshListener implements DragRefreshListener {
    final TimelineFragment fragment;
    
    RefreshListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(fragment.activity)) {
            fragment.pageIndex = 0;
            fragment.refreshing = true;
            fragment.loadingMore = false;
            fragment.startLocation();
        } else {
            // When offline, onRefreshComplete is called just as the handler does after an update.
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
            fragment.listView.onRefreshComplete();
        }
    }
}
