package com.lanneto.favorite;

import android.content.Context;
import android.view.View;

import com.lanneto.profile.ProfileActivity;

/**
 * Opens the author's profile and passes the author name along with the author id. holder.info must
 * be non-null when clicked.
 */
class ProfileClickListener implements View.OnClickListener {
    final LannetoItemHolder holder;
    final Context context;

    ProfileClickListener(LannetoItemHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(context, holder.info.getAuthorId(), holder.info.getAuthorName());
    }
}
