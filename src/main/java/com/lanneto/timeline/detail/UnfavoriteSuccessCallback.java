/*
 * After an unfavorite request succeeds, clears the detail activity's favorited flag through the
 * listener's activity; unlike the favorite case, no toast is shown.
 */
package com.lanneto.timeline.detail;

import com.lanneto.callback.SuccessCallback;

class UnfavoriteSuccessCallback
    implements SuccessCallback<Object>
{

    final FavoriteMenuItemClickListener listener;

    @Override
    public void onSuccess(Object obj)
    {
        listener.activity.hasFavorited = false;
    }

    UnfavoriteSuccessCallback(FavoriteMenuItemClickListener favoritemenuitemclicklistener)
    {
        super();
        listener = favoritemenuitemclicklistener;
    }
}
