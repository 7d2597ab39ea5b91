/*
 * Handles a dialog button by only dismissing the dialog, which leaves the selections and tasks
 * unchanged.
 */
package com.lanneto.download;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LannetoDownloadActivity activity;

    DismissDialogListener(LannetoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn) {
        dialog.dismiss();
    }
}
