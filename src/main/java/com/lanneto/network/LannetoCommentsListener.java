/*
 * Passes a comment-list reply to the callback when handleErrCode returns true and a callback was
 * given; in any other case handling stops.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class LannetoCommentsListener implements ResponseListener<JSONObject> {

	LannetoCommentsListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		
		if (!AppUtils.handleErrCode(response)) {
			return;
		}
		
		if (null != callback) {
			callback.onSuccess(response);
		}
	}

}
