/*
 * Fills the profile header from a parsed ProfileUser: photo, name, gender icon, game area,
 * description and the three counters. It shows the follow button only on another user's profile
 * and wires it to a RelationClickListener that reaches back to this runnable's user.
 */
package com.lanneto.profile;

import android.view.View;

import com.lanneto.R;
import com.lanneto.util.AppConfig;
import com.lanneto.image.ImageLoader;

class ProfileUpdateRunnable implements Runnable {
    
    final ProfileActivity activity;
    final ProfileUser user;

    ProfileUpdateRunnable(ProfileActivity profileActivity, ProfileUser profileUser) {
        activity = profileActivity;
        user = profileUser;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayUserFace(user.getPhotoUrl(), activity.headImage);
        activity.nameText.setText(user.getName());
        // The gender is kept for the honors screen, and it picks the icon: 1 is male, any other
        // value female.
        activity.gender = user.getGender();
        activity.genderImage.setImageResource(activity.gender == 1 ? R.drawable.ic_male : R.drawable.ic_female);
        activity.gameAreaText.setText(user.getGameAreaName());
        activity.descriptionText.setText(user.getDescription());
        // On the viewer's own profile the button is made INVISIBLE, so it still takes up its
        // layout space.
        if (activity.userId == AppConfig.userId) {
            activity.relationButton.setVisibility(View.INVISIBLE);
        } else {
            activity.relationButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every run. Each one reads the relation from this user
            // at click time, so it sees updates made by setRelation.
            activity.relationButton.setOnClickListener(new RelationClickListener(this));
            activity.relationButton.setRelation(user.getRelation());
        }
        // The tabs are only given counts here; their names and listeners come from elsewhere.
        activity.achievementTab.setCount(user.getHonorCount());
        activity.followedTab.setCount(user.getFollowingCount());
        activity.followerTab.setCount(user.getFansCount());
    }
}
