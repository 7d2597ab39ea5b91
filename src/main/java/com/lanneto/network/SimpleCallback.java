/*
 * Forwards a JSON reply to the success callback when handleErrCode accepts it, without logging it;
 * a null callback is skipped.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class SimpleCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    SimpleCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Rejected replies are dropped with no failure call.
        if (AppUtils.handleErrCode(response)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
