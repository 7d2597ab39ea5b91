/*
 * Handles the delete dialog's confirm button by closing the dialog and then asking the network
 * manager to delete the item by id.
 */
package com.lanneto.publish;

import android.content.DialogInterface;

import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The position is kept so the result callback can remove the same list entry once the server
	 * reports success.
	 */
	final int position;
	final long id;
	final PublishSelectorActivity activity;
	
	DeleteConfirmListener(PublishSelectorActivity activity, int position, long id) {
		this.activity = activity;
		this.position = position;
		this.id = id;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
		networkManager.deletePcLanneto(new DeleteResultCallback(this), id);
	}
}
