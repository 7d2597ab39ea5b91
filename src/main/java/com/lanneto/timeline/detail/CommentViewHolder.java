/*
 * Caches one comment row's views; CommentAdapter.getView stores it as the row's tag and bindView
 * fills it.
 */
package com.lanneto.timeline.detail;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder
{

    ImageView avatar;
    TextView content;
    TextView name;
    TextView time;
    final CommentAdapter adapter;

    CommentViewHolder(CommentAdapter commentadapter)
    {
        super();
        adapter = commentadapter;
    }
}
