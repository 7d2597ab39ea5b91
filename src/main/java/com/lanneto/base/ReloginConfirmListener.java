/*
 * OK handler for the relogin dialog. It dismisses the dialog, then logs out through LogoutHelper
 * with the application context.
 */
package com.lanneto.base;

import android.content.DialogInterface;

import com.lanneto.LannetoApplication;
import com.lanneto.setting.LogoutHelper;

class ReloginConfirmListener implements DialogInterface.OnClickListener {
    final ReloginReceiver receiver;

    ReloginConfirmListener(ReloginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new LogoutHelper().logout(LannetoApplication.getContext());
    }
}
