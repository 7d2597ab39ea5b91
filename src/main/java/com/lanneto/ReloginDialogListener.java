/*
 * Dismisses the token-expired dialog built by ReloginReceiver and logs out with the application
 * context.
 */
package com.lanneto;

import android.content.DialogInterface;

import com.lanneto.setting.LogoutHelper;

class ReloginDialogListener implements DialogInterface.OnClickListener {

	final ReloginReceiver	receiver;

	ReloginDialogListener(ReloginReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		new LogoutHelper().logout(LannetoApplication.getContext());
	}
}
