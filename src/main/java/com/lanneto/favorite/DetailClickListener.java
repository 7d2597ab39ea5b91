package com.lanneto.favorite;

import android.content.Context;
import android.view.View;

/**
 * Opens the item detail with the keyboard shown, ready for a comment.
 */
class DetailClickListener implements View.OnClickListener {
    final LannetoItemHolder holder;
    final Context context;

    DetailClickListener(LannetoItemHolder h, Context c) {
        holder = h;
        context = c;
    }

    @Override
    public void onClick(View v) {
        holder.openDetail(context, true);
    }
}
