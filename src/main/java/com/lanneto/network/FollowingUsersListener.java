/*
 * Logs a following-users reply and passes it to the callback when handleErrCode returns true.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class FollowingUsersListener implements ResponseListener<JSONObject> {

	FollowingUsersListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		
		Logger.info("NetworkManager", response.toString());
		
		// There is no null check here, so callback must be set; a false result ends handling
		// silently.
		if (AppUtils.handleErrCode(response)) {
			callback.onSuccess(response);
		}
	}

}
