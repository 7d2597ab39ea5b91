/*
 * Logs the reply to the new-user guide request and reports success with the JSON, or failure with
 * code 0 and no message.
 */
package com.lanneto.network;

import com.lanneto.callback.FailureCallback;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class GuideUserCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    GuideUserCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "guideNewUser, result:" + response.toString());
        if (AppUtils.handleErrCode(response)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            // On a rejected reply the same callback is used as a FailureCallback, so it must
            // implement both interfaces.
            if (callback != null) {
                ((FailureCallback) callback).onFailure(0, null);
            }
        }
    }
}
