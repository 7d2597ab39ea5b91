/*
 * Like-button tap; calls likeLanneto on the activity, reached through the handler that attached
 * this listener.
 */
package com.lanneto.timeline.detail;

import android.view.View;

class LikeClickListener
    implements View.OnClickListener
{

    final DetailHandler handler;

    @Override
    public void onClick(View view)
    {
        handler.activity.likeLanneto();
    }

    LikeClickListener(DetailHandler detailhandler)
    {
        super();
        handler = detailhandler;
    }
}
