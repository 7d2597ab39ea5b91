/*
 * Logs a reply for the user's own following list and passes it to the callback when handleErrCode
 * returns true.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class MyFollowingUsersListener implements ResponseListener<JSONObject> {

	MyFollowingUsersListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		
		Logger.info("NetworkManager", "getMyFollowingUsers" + response.toString());
		
		// callback is called without a null check and must be set.
		if (AppUtils.handleErrCode(response)) {
			callback.onSuccess(response);
		}
	}

}
