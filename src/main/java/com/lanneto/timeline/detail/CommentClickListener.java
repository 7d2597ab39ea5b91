package com.lanneto.timeline.detail;

import android.view.View;

/**
 * Click on the comment entry; resets the activity's comment paging.
 */
class CommentClickListener
    implements View.OnClickListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.resetCommentPaging();
    }

    CommentClickListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
