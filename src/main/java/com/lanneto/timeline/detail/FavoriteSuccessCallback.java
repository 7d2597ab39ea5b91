/*
 * After a favorite request succeeds, shows a short success toast and marks the detail activity as
 * favorited, reaching it through the click listener's activity field.
 */
package com.lanneto.timeline.detail;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;

class FavoriteSuccessCallback implements SuccessCallback<Object>
{

    final FavoriteMenuItemClickListener listener;

    @Override
    public void onSuccess(Object obj)
    {
        AppUtils.showToast(R.string.favorite_success, Toast.LENGTH_SHORT);
        listener.activity.hasFavorited = true;
    }

    FavoriteSuccessCallback(FavoriteMenuItemClickListener favoritemenuitemclicklistener)
    {
        super();
        listener = favoritemenuitemclicklistener;
    }
}
