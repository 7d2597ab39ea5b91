/*
 * Logs a JSON reply, then reports success with the whole reply, or failure with code 0 and the
 * reply's errDesc text.
 */
package com.lanneto.network;

import com.lanneto.callback.FailureCallback;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class ErrorMessageCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    ErrorMessageCallback(NetworkManager m, SuccessCallback cb) {
        manager = m;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", response.toString());

        // The null check comes first, so handleErrCode is skipped when there is no callback, and
        // then nothing follows the log line.
        if (callback != null && AppUtils.handleErrCode(response)) {
            callback.onSuccess(response);
        } else if (callback != null) {
            String errMsg = JsonUtils.optString(response, "errDesc");
            ((FailureCallback) callback).onFailure(0, errMsg);
        }
    }
}
