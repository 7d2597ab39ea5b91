/*
 * Opens the profile of one liking user on click, passing that user's id and name with the owning
 * ShowLikeUsersRunnable's activity as the context.
 */
package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener
{
    ProfileClickListener(final ShowLikeUsersRunnable owner, final UserInfo item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v)
    {
        ProfileActivity.start(this.owner.activity, this.item.getId(), this.item.getName());
    }

    final UserInfo item;
    final ShowLikeUsersRunnable owner;
}
