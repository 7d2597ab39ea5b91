/*
 * Asks for confirmation before leaving the publish screen from the title bar's left button. The
 * cancel button only closes the dialog. The give-up button, GiveUpConfirmListener, closes it and
 * finishes the activity, dropping the typed text.
 */
package com.lanneto.publish;

import android.view.View;

import com.lanneto.R;
import com.lanneto.view.DialogBuilder;

class GiveUpClickListener implements View.OnClickListener {
	final PublishLannetoActivity activity;
	
	GiveUpClickListener(PublishLannetoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setTitle(activity.getString(R.string.attention))
				.setMessage(activity.getString(R.string.give_up_publish_content))
				.setNegativeButton(activity.getString(R.string.cancel),
						new GiveUpCancelListener(this))
				.setPositiveButton(activity.getString(R.string.give_up),
						new GiveUpConfirmListener(this));
		dialogBuilder.create().show();		
	}
	
}
