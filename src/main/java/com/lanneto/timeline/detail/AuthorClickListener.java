/*
 * Opens the detail author's profile when tapped, reading authorId and userName from the activity
 * at click time rather than capturing them at construction.
 */
package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.profile.ProfileActivity;

/**
 * Opens a profile with the activity's authorId and userName.
 */
class AuthorClickListener
    implements View.OnClickListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        ProfileActivity.start(activity, activity.authorId, activity.userName);
    }

    AuthorClickListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
