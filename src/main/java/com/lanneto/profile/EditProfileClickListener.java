/*
 * Passes any click on the attached view to EditProfileActivity.submit and ignores the view itself.
 */
package com.lanneto.profile;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    
    final EditProfileActivity activity;

    EditProfileClickListener(EditProfileActivity editProfileActivity) {
        activity = editProfileActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
