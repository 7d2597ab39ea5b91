/*
 * Pull-to-refresh handler for BaseDragListActivity. When online it reloads from the first page.
 */
package com.lanneto.base;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.view.DragRefreshListener;

class DragRefreshCallback implements DragRefreshListener {

    final BaseDragListActivity activity;

    DragRefreshCallback(BaseDragListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // pageIndex returns to 0 and the flags mark this as a refresh rather than a load-more
            // before loadData runs.
            activity.pageIndex = 0;
            activity.refreshing = true;
            activity.loadingMore = false;
            activity.loadData();
        } else {
            // Offline, it shows a toast and calls onRefreshComplete on the list without loading.
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
            activity.listView.onRefreshComplete();

        }
    }

}
