package com.lanneto.timeline.detail;

import android.view.View;

class ActivityClickListener implements View.OnClickListener
{
    ActivityClickListener(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Any click on this view opens the like menu.
     */
    @Override
    public void onClick(final View v)
    {
        this.activity.showLikeMenu();
    }

    final LannetoDetailActivity activity;
}
