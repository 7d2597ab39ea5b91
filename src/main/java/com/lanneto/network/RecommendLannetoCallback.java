/*
 * Handles the recommended-items reply: the JSON is logged in full, then forwarded to the success
 * callback only if handleErrCode accepts it and a callback exists.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class RecommendLannetoCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    RecommendLannetoCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "hzd, getRecommendLanneto, " + response.toString());
        // There is no failure path here; rejected replies end silently.
        if (AppUtils.handleErrCode(response)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
