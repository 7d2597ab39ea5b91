/*
 * Runnable that LoginCallback posts to the UI thread to dismiss its progress dialog; when the
 * callback's dialog field is null it does nothing.
 */
package com.lanneto.login;

import com.lanneto.contact.ProgressDialogs;

class DismissDialogTask implements Runnable {
	final LoginCallback loginCallback;
	
	DismissDialogTask(LoginCallback callback){
		loginCallback=callback;
	}
	@Override
	public void run() {
		if(loginCallback.progressDialog!=null){
			ProgressDialogs.dismissSafely(loginCallback.progressDialog);
		}
	}

}
