/*
 * Give-up button of the confirmation dialog: it dismisses the dialog, then finishes the publish
 * activity with its animation without setting a result.
 */
package com.lanneto.publish;

import android.content.DialogInterface;

/** 放弃清除按钮 */
class GiveUpConfirmListener implements DialogInterface.OnClickListener {
	final GiveUpClickListener listener;
	
	GiveUpConfirmListener(GiveUpClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.finishWithAnimation();
	}
}
