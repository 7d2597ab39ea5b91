/*
 * Turns a JSON reply into either a success or a failure call on one FailureCallback, after logging
 * the reply.
 */
package com.lanneto.network;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class CodeCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final FailureCallback callback;

    CodeCallback(NetworkManager m, FailureCallback cb) {
        manager = m;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", response.toString());

        // With no callback only the log line runs; handleErrCode is not even called.
        if (callback != null) {
            if (AppUtils.handleErrCode(response)) {
                callback.onSuccess(response);
            } else {
                // The failure code is parsed from the errCode text, so errCode "5" with errDesc
                // "busy" yields onFailure(5, "busy").
                int errCode = Integer.valueOf(JsonUtils.optString(response, "errCode"));
                String errMsg = JsonUtils.optString(response, "errDesc");
                callback.onFailure(errCode, errMsg);
            }
        }
    }
}
