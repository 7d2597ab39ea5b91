/*
 * Opens the profile of one comment's author, started from the adapter's context, with the user id
 * and name captured when the row was bound.
 */
package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.profile.ProfileActivity;

class CommentUserClickListener
    implements View.OnClickListener
{

    final CommentAdapter adapter;
    final Comment comment;

    @Override
    public void onClick(View view)
    {
        ProfileActivity.start(adapter.context, comment.getUserId(), comment.getUserName());
    }

    CommentUserClickListener(CommentAdapter commentadapter, Comment item)
    {
        super();
        adapter = commentadapter;
        comment = item;
    }
}
