package com.lanneto.timeline.detail;

import android.view.View;

class FavoriteMenuClickListener implements View.OnClickListener
{
    FavoriteMenuClickListener(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Any click on this view opens the favorite menu.
     */
    @Override
    public void onClick(final View v)
    {
        this.activity.showFavoriteMenu();
    }

    final LannetoDetailActivity activity;
}
