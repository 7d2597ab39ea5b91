/*
 * Handles the reply to an add-attention request. handleErrCode decides between the callback's
 * onSuccess, given the whole reply, and onFailure, given the reply's errCode and errDesc.
 */
package com.lanneto.network;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class AddAttentionListener implements ResponseListener<JSONObject> {

	AddAttentionListener(NetworkManager networkManager, FailureCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final FailureCallback callback;

	@Override
	public void onResponse(JSONObject response) {

		Logger.info("NetworkManager", "addAttentionUsers, " + response.toString());

		// callback is used without a null check, so it must be set.
		if (AppUtils.handleErrCode(response)) {
			callback.onSuccess(response);

		} else {
			// errCode arrives as text; if it is not a decimal integer, Integer.valueOf throws
			// NumberFormatException and onFailure is not called.
			int errCode = Integer.valueOf(JsonUtils.optString(response, "errCode"));
			String errDesc = JsonUtils.optString(response, "errDesc");
			callback.onFailure(errCode, errDesc);
		}
	}
}
