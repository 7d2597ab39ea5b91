/*
 * Negative button of the save prompt: dismisses the dialog, then closes the profile screen with
 * its animation and leaves the edits unsaved.
 */
package com.lanneto.profile;

import android.content.DialogInterface;

class DiscardClickListener implements android.content.DialogInterface.OnClickListener {
    final SaveClickListener parent;

    DiscardClickListener(SaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.finishWithAnimation();
    }
}
