/*
 * Serves requests to varying endpoints. The request url is kept only to tag the log line, and the
 * reply goes to the callback when handleErrCode returns true and a callback was given.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class PagedListListener implements ResponseListener<JSONObject> {

	PagedListListener(NetworkManager networkManager, String url, SuccessCallback callback) {
		this.networkManager = networkManager;
		this.url = url;
		this.callback = callback;
	}

	final NetworkManager networkManager;
	final String url;
	final SuccessCallback callback;
	@Override
	public void onResponse(JSONObject response) {
		
		Logger.info("NetworkManager", "requestUrl:" + url + ", " + response.toString());
		
		if (!AppUtils.handleErrCode(response)) {
			return;
		}
		

		if (null != callback) {
			callback.onSuccess(response);
		}
	}

}
