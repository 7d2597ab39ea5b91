package com.lanneto.profile;

import android.view.View;

/**
 * Save button of the title bar. A modified profile is saved first. Otherwise edit mode ends at once.
 */
class EditButtonListener implements View.OnClickListener {
    final UserProfileActivity activity;

    EditButtonListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.modified) {
            activity.saveProfile();
        } else {
            // No edits, so no request is sent.
            activity.finishEdit();
        }
    }

}
