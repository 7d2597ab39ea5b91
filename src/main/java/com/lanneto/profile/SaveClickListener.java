/*
 * Handles leaving the profile screen. With unsaved changes it asks first: the negative button
 * discards the changes and closes, and the positive button saves. With no changes it closes at
 * once.
 */
package com.lanneto.profile;

import android.view.View;

import com.lanneto.R;
import com.lanneto.view.DialogBuilder;

class SaveClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    
    SaveClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.modified) {
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.setTitle(activity.getString(R.string.attention))
                .setMessage(activity.getString(R.string.attention_save_profile))
                .setNegativeButton(activity.getString(R.string.cancel), new DiscardClickListener(this))
                .setPositiveButton(activity.getString(R.string.save), new ConfirmSaveListener(this));
            // The activity is not closed here; the listener of the chosen button decides what
            // happens.
            dialog.create().show();
        } else {
            activity.finishWithAnimation();
        }
    }

}
