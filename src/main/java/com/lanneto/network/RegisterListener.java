/*
 * Handles a registration reply. When handleErrCode returns true, the reply goes to the callback if
 * one was given; otherwise the reply's errDesc is shown in a short toast and the callback is not
 * called.
 */
package com.lanneto.network;

import android.widget.Toast;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class RegisterListener implements ResponseListener<JSONObject> {

	RegisterListener(NetworkManager networkManager, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final SuccessCallback callback;

	@Override
	public void onResponse(JSONObject response) {
		
		Logger.info("NetworkManager", "register, " + response.toString());
		
		if (AppUtils.handleErrCode(response)) {
			if (null != callback) {
				callback.onSuccess(response);
			}
			
		} else {
			String errDesc = JsonUtils.optString(response, "errDesc");
			// The error text comes straight from the reply, as the server sent it.
			AppUtils.showToast(errDesc, Toast.LENGTH_SHORT);
		}
	}
}
