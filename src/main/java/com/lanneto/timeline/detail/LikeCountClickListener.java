/*
 * Tap on the like count; logs, then opens LikeListActivity for this detail, passing the activity's
 * detailId and a fixed value of 32.
 */
package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.util.Logger;

class LikeCountClickListener
    implements View.OnClickListener
{

    final DetailHandler handler;

    @Override
    public void onClick(View view)
    {
        Logger.error("LannetoDetailActivity", "\u8FDB\u5165\u8D5E\u7684\u4EBA\u5217\u8868~~");
        LikeListActivity.start(handler.activity, 32, handler.activity.detailId);
    }

    LikeCountClickListener(DetailHandler detailhandler)
    {
        super();
        handler = detailhandler;
    }
}
