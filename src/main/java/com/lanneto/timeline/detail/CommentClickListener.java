package com.lanneto.timeline.detail;

import android.view.View;

/**
 * Click on the comment entry; opens the input for a new comment.
 */
class CommentClickListener
    implements View.OnClickListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.openNewCommentInput();
    }

    CommentClickListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
