/*
 * Closes the dialog it is attached to when its button is pressed, with no other effect.
 */
package com.lanneto.publish;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PublishSelectorActivity activity;
	DismissClickListener(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
