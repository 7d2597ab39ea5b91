/*
 * OK handler for the token-expired dialog. Like the relogin handler, it dismisses the dialog and
 * logs out with the application context.
 */
package com.lanneto.base;

import android.content.DialogInterface;

import com.lanneto.LannetoApplication;
import com.lanneto.setting.LogoutHelper;

class TokenExpiredConfirmListener implements DialogInterface.OnClickListener {
    final ReloginReceiver receiver;

    TokenExpiredConfirmListener(ReloginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new LogoutHelper().logout(LannetoApplication.getContext());
    }
}
