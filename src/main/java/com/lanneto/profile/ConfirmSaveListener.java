/*
 * Positive button of the save prompt: dismisses the dialog, then saves the profile through the
 * parent listener's activity.
 */
package com.lanneto.profile;

import android.content.DialogInterface;

class ConfirmSaveListener implements android.content.DialogInterface.OnClickListener {
    final SaveClickListener parent;

    ConfirmSaveListener(SaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.saveProfile();
    }
}
