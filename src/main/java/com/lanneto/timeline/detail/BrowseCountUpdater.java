package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.util.AppUtils;

class BrowseCountUpdater implements Runnable
{
    BrowseCountUpdater(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the count line only when browseCount is positive; zero or a negative value hides it
     * with GONE so it takes no layout space.
     */
    @Override
    public void run()
    {
        if (this.activity.browseCountView != null)
        {
            if (this.activity.browseCount > 0)
            {
                this.activity.browseCountView.setVisibility(View.VISIBLE);
                this.activity.browseCountView.setText(AppUtils.buildTimelineText(this.activity, this.activity.browseCount));
            }
            else
            {
                this.activity.browseCountView.setVisibility(View.GONE);
            }
        }
    }

    final LannetoDetailActivity activity;
}
