/*
 * Pull-to-refresh handler for comments. With a network, it resets to the first page, marks a
 * refresh and reloads; without one, it shows a toast and ends the refresh at once.
 */
package com.lanneto.timeline.detail;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.view.DragRefreshListener;

class NetworkRetryListener
    implements DragRefreshListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onRefresh()
    {
        if(AppUtils.isNetworkAvailable(activity))
        {
            activity.pageIndex = 0;
            activity.isRefreshing = true;
            activity.commentLoading = false;
            activity.loadComments();
        } else
        {
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
            // Needed so the refresh indicator does not stay shown when no load starts.
            activity.listView.onRefreshComplete();
        }
    }

    NetworkRetryListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
