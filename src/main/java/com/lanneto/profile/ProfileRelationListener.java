/*
 * Drives the profile screen's follow button while a follow change is in flight. onItemVisible
 * swaps the button for a loading indicator, and onItemChanged swaps it back and applies the
 * reported relation type.
 */
package com.lanneto.profile;

import android.view.View;

class ProfileRelationListener implements ItemViewListener {
    
    final ProfileActivity activity;

    ProfileRelationListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onItemVisible(int position) {
        if (activity.relationButton != null) {
            if (activity.userId == activity.userId) {
                activity.relationButton.setVisibility(View.GONE);
                activity.relationLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemChanged(int id, int type, int position) {
        if (activity.relationButton != null) {
            // Matching is by user id, and the position is ignored. A change reported for any other
            // id leaves both views as they are.
            if (id == activity.userId) {
                activity.relationLoading.setVisibility(View.GONE);
                activity.relationButton.setVisibility(View.VISIBLE);
                activity.relationButton.setRelation(type);
            }
        }
    }
}
