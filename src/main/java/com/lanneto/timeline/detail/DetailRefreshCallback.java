/*
 * On onComplete, reloads the detail screen's data by calling loadInitialData on the activity.
 */
package com.lanneto.timeline.detail;

import com.lanneto.util2.Listener;

class DetailRefreshCallback
    implements Listener
{

    final LannetoDetailActivity activity;

    @Override
    public void onComplete()
    {
        activity.loadInitialData();
    }

    DetailRefreshCallback(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
