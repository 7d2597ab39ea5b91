/*
 * Logs the reply to a cancel-attention request and passes it to the callback only when
 * handleErrCode returns true; on false nothing else happens.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class CancelAttentionListener implements ResponseListener<JSONObject> {

	CancelAttentionListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		
		Logger.info("NetworkManager", "cancelAttentionUsers, " + response.toString());
		
		// callback has no null check, so it must be set.
		if (AppUtils.handleErrCode(response)) {
			callback.onSuccess(response);
		}
	}
}
