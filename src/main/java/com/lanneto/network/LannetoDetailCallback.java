/*
 * Logs each detail response and, when AppUtils.handleErrCode returns true, forwards only the
 * nested "object" child to the SuccessCallback, not the whole response.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class LannetoDetailCallback implements ResponseListener<JSONObject> {

    final NetworkManager owner;

    final SuccessCallback callback;

    LannetoDetailCallback(NetworkManager owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "@getLannetoDetail, " + response.toString());
        if(AppUtils.handleErrCode(response)) {
            JSONObject object = JsonUtils.getJsonObject(response, "object");
            // The callback receives the unwrapped child object, so callers parse fields directly
            // from it; a null callback is not checked here.
            callback.onSuccess(object);
        }
    }
}
