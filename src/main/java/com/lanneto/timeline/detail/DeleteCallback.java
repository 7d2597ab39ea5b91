/*
 * Runs after the server confirms a comment deletion. It removes the comment from the activity's
 * list, and only if it was there, lowers the count, refreshes the count view, notifies the
 * handler, shrinks the adapter total and broadcasts.
 */
package com.lanneto.timeline.detail;

import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;

class DeleteCallback implements SuccessCallback<JSONObject>
{
    DeleteCallback(final DeleteClickListener listener)
    {
        this.parent = listener;
    }

    @Override
    public void onSuccess(final JSONObject jsonObj)
    {
        // Collection.remove returns false when the comment is already gone, so a repeated callback
        // changes nothing.
        if (this.parent.activity.comments.remove(this.parent.item))
        {
            --this.parent.activity.commentCount;
            this.parent.activity.updateCommentCount();
            this.parent.activity.messageHandler.sendEmptyMessage(1);
            final int oldTotal = this.parent.activity.commentAdapter.getTotalCount();
            // The total drops by one for each removed comment.
            this.parent.activity.commentAdapter.setTotalCount(oldTotal - 1);
            this.parent.activity.broadcastCommentCount();
        }
    }

    final DeleteClickListener parent;
}
