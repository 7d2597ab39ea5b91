/*
 * Cancel button of the give-up dialog: dismissing the dialog leaves the publish screen and its
 * typed content untouched.
 */
package com.lanneto.publish;

import android.content.DialogInterface;

/** 放弃取消按钮 */
class GiveUpCancelListener implements DialogInterface.OnClickListener {
	final GiveUpClickListener listener;
	
	GiveUpCancelListener(GiveUpClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
