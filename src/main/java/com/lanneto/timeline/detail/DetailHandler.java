/*
 * Applies results to the detail screen by message code. Code 1 ends a comment load and hands the
 * comment list to the adapter, 2 sets the like button and count, 4 shows the "@" users text
 * carried in message.obj, and 8 hides the loading view and binds the header. Other codes are
 * ignored.
 */
package com.lanneto.timeline.detail;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.lanneto.R;

class DetailHandler extends Handler
{

    final LannetoDetailActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            if(activity.commentLoading)
            {
                activity.commentLoading = false;
                activity.listView.hideFooter();
            }
            // Cleared on every result, so the next page appends unless a refresh sets it again.
            activity.isRefreshing = false;
            // The adapter is handed the activity's own list, so it shares that list rather than
            // holding a separate one. An emptied list is handed on too, so the ListView hears of it.
            if(activity.comments != null)
                activity.commentAdapter.setComments(activity.comments);
            break;

        case 2:
            if(activity.hasLiked)
            {
                // Once liked, the click listener is removed, so the button no longer calls
                // likeLanneto.
                activity.likeActionView.setOnClickListener(null);
                activity.likeActionView.setImageResource(R.drawable.ic_lanneto_liked);
            } else
            {
                activity.likeActionView.setImageResource(R.drawable.ic_lanneto_like);
                activity.likeActionView.setOnClickListener(new LikeClickListener(this));
            }
            // With a count of 0, the layout's visibility and the count text are left as they were.
            if(activity.likeCount > 0)
            {
                activity.likeCountView.setText(activity.likeCount + "");
                activity.likeShowLayout.setVisibility(View.VISIBLE);
                activity.likeCountView.setOnClickListener(new LikeCountClickListener(this));
            }
            break;

        case 4:
            SpannableStringBuilder spannablestringbuilder = (SpannableStringBuilder)message.obj;
            // Empty text leaves the view as it was, whether hidden or showing earlier text.
            if(!TextUtils.isEmpty(spannablestringbuilder))
            {
                activity.atUsersView.setText(spannablestringbuilder);
                activity.atUsersView.setMovementMethod(LinkMovementMethod.getInstance());
                activity.atUsersView.setVisibility(View.VISIBLE);
            }
            break;

        case 8:
            activity.loadingView.setVisibility(View.GONE);
            activity.bindHeader();
            break;
        }
    }

    DetailHandler(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
