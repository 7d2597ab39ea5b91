package com.lanneto.profile;

import com.lanneto.util2.Listener;

class ProfileRefreshListener implements Listener {
    
    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onComplete() {
        // Rebuilds the views on completion, then turns off useLocation.
        activity.initViews();
        activity.useLocation = false;
    }
}
