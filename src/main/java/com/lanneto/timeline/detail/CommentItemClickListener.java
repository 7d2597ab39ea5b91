/*
 * Handles taps on comment rows. Another user's comment sets the activity's reply target, reply
 * type 1 and a hint naming that user, then opens the input; the signed-in user's own comment opens
 * a delete dialog instead.
 */
package com.lanneto.timeline.detail;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.util.AppConfig;

class CommentItemClickListener
    implements AdapterView.OnItemClickListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // getItem can return null, for instance for positions CommentAdapter rejects, and such
        // taps are ignored.
        Comment comment = (Comment)adapterview.getAdapter().getItem(position);
        if(comment != null)
        {
            // Tapping another user's comment starts a reply; tapping one's own offers deletion
            if(comment.getUserId() != AppConfig.userId)
            {
                activity.replyCommentId = comment.getId();
                activity.commentUserId = comment.getUserId();
                activity.commentType = 1;
                activity.openCommentInput(activity.getString(R.string.comment_reply_hint, new Object[] {
                    comment.getUserName()
                }));
            } else
            {
                activity.showDeleteCommentDialog(comment);
            }
        }
    }

    CommentItemClickListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
