/*
 * Passes the reply to a delete-comment request to the callback when handleErrCode returns true and
 * the callback is set; otherwise the reply goes no further.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class DeleteCommentListener implements ResponseListener<JSONObject>{
	
	DeleteCommentListener(NetworkManager networkManager, SuccessCallback callback) {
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
