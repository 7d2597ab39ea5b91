package com.lanneto.profile;

import com.lanneto.util2.Listener;

class ProfileRefreshListener implements Listener {
    
    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onComplete() {
        // Loads the profile once the location has answered, then turns off useLocation.
        activity.loadProfile();
        activity.useLocation = false;
    }
}
