/*
 * Fills the like-users row with avatar views from left to right until the measured width runs out;
 * each avatar opens that user's profile.
 */
package com.lanneto.timeline.detail;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.R;
import com.lanneto.util.Logger;

import java.util.List;

class ShowLikeUsersRunnable
    implements Runnable
{

    final LannetoDetailActivity activity;
    final List users;

    @Override
    public void run()
    {
        // Read when the runnable runs; a view not yet measured reports 0, so no avatar fits and
        // nothing is added.
        int totalWidth = activity.likeUsersView.getMeasuredWidth();
        Logger.info("LannetoDetailActivity", "tmk, showLikeUsers, totalWidth=" + totalWidth);
        int headWidth = activity.getResources().getDimensionPixelSize(R.dimen.like_users_head_width);
        int headMargin = activity.getResources().getDimensionPixelSize(R.dimen.like_user_head_margin);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(headWidth, headWidth);
        // One params object is shared by every avatar.
        layoutparams.gravity = Gravity.CENTER_VERTICAL;
        layoutparams.rightMargin = headMargin;
        // Each avatar's width includes its right margin. For example, totalWidth 300, headWidth 40
        // and margin 10 give itemWidth 50, so six avatars fit and the seventh breaks the loop.
        int itemWidth = headMargin + headWidth;
        // Add avatars while they still fit in the remaining width
        for(UserInfo userinfo : (List<UserInfo>)users)
        {
            // Users with id 0 are skipped without using up any width.
            if(userinfo.getId() == 0L)
                continue;
            if(totalWidth < itemWidth)
                break;
            ImageView imageview = activity.createAvatarView(userinfo.getAvatarUrl(), layoutparams);
            activity.likeUsersView.addView(imageview);
            imageview.setOnClickListener(new ProfileClickListener(this, userinfo));
            totalWidth -= itemWidth;
        }
    }

    ShowLikeUsersRunnable(LannetoDetailActivity littdeodetailactivity, List list)
    {
        super();
        activity = littdeodetailactivity;
        users = list;
    }
}
