/*
 * Logs the reply to the new-version check and gives an accepted one to the success callback.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class VersionCheckCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    VersionCheckCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "checkNewVersion, result:" + response.toString());
        if (AppUtils.handleErrCode(response)) {
            // Unlike most handlers here, the callback is called without a null check, so one must
            // always be passed.
            callback.onSuccess(response);
        }
    }
}
