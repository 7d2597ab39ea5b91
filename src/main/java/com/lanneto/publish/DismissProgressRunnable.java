/*
 * Dismisses the publish screen's progress dialog; PublishCallback.onFailure runs it through
 * runOnUiThread, so the dismiss happens on the main thread.
 */
package com.lanneto.publish;

import com.lanneto.contact.ProgressDialogs;

class DismissProgressRunnable implements Runnable {
	final PublishCallback callback;
	
	DismissProgressRunnable(PublishCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		ProgressDialogs.dismissSafely(callback.listener.activity.progressDialog);
	}
}
