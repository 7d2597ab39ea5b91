/*
 * Logs a reply for the user's own items and passes it to the callback only when handleErrCode
 * returns true and a callback was given.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class MyLittdeosListener implements ResponseListener<JSONObject> {

	MyLittdeosListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("NetworkManager", response.toString());
		
		// False ends handling without telling the callback.
		if (!AppUtils.handleErrCode(response)) {
			return;
		}
		
		if (null != callback) {
			callback.onSuccess(response);
		}
		
	}

}
