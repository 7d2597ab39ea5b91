/*
 * Logs each JSON response through Logger.info and passes the whole response to the SuccessCallback
 * only when AppUtils.handleErrCode returns true; otherwise no callback runs.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class ActionCallback implements ResponseListener<JSONObject> {

    final NetworkManager owner;

    final SuccessCallback callback;

    ActionCallback(NetworkManager owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", response.toString());
        if(AppUtils.handleErrCode(response)) {
            // The callback is called without a null check, so it must be non-null.
            callback.onSuccess(response);
        }
    }
}
