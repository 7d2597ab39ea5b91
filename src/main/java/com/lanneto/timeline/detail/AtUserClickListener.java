package com.lanneto.timeline.detail;

import android.view.View;

import com.lanneto.util.Logger;
import com.lanneto.profile.ProfileActivity;

/**
 * Tap on a name in the "@" line; opens the profile of the captured user using that user's id and
 * name.
 */
class AtUserClickListener
    implements View.OnClickListener
{

    final LannetoDetailActivity activity;
    final UserInfo user;

    @Override
    public void onClick(View view)
    {
        long userId = user.getId();
        Logger.info("LannetoDetailActivity", "tmk, at user id:" + userId);
        ProfileActivity.start(activity, userId, user.getName());
    }

    AtUserClickListener(LannetoDetailActivity littdeodetailactivity, UserInfo userinfo)
    {
        super();
        activity = littdeodetailactivity;
        user = userinfo;
    }
}
