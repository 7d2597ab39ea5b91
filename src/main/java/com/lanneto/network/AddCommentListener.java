/*
 * Passes the reply to an add-comment request to the callback only when handleErrCode returns true.
 * Otherwise, or with a null callback, nothing more happens here.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class AddCommentListener implements ResponseListener<JSONObject> {

	AddCommentListener(NetworkManager networkManager, SuccessCallback callback) {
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
