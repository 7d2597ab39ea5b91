/*
 * Opens the profile of a tapped user in the like list, starting from the LikeListActivity.
 */
package com.lanneto.timeline.detail;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.profile.ProfileActivity;
import com.lanneto.profile.ProfileUser;

class LikeListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final LikeListActivity activity;

    /**
     * Items must be ProfileUser, since any other type makes the cast throw ClassCastException.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Null items are ignored; otherwise the profile opens with getUserId() and the name.
        ProfileUser profileuser = (ProfileUser)adapterview.getAdapter().getItem(position);
        if(profileuser != null)
            ProfileActivity.start(activity, profileuser.getUserId(), profileuser.getName());
    }

    LikeListItemClickListener(LikeListActivity likelistactivity)
    {
        super();
        activity = likelistactivity;
    }
}
