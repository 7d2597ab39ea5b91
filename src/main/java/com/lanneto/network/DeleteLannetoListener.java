/*
 * Logs the reply to a Lanneto delete request, then passes it to the callback only when
 * handleErrCode returns true and a callback was given.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class DeleteLannetoListener implements ResponseListener<JSONObject> {

	DeleteLannetoListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		// The whole reply is logged before any check, failures included.
		Logger.info("NetworkManager", response.toString());
		
		if (!AppUtils.handleErrCode(response)) {
			return;
		}
		
		if (null != callback) {
			callback.onSuccess(response);
		}
		
	}

}
