/*
 * Logs a messages reply, tagged getMessages, and passes it to the callback when handleErrCode
 * returns true and a callback was given.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class MessagesListener implements ResponseListener<JSONObject> {

	MessagesListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {

		Logger.info("NetworkManager", "getMessages, " + response.toString());
		
		// A false result ends handling with no failure report to the callback.
		if (!AppUtils.handleErrCode(response)) {
			return;
		}

		if (null != callback) {
			callback.onSuccess(response);
		}
	}

}
