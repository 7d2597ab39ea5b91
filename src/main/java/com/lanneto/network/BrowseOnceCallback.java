/*
 * Logs each JSON response with a "@browseLannetoOnce" prefix and, when AppUtils.handleErrCode
 * returns true, passes the whole response to the SuccessCallback.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class BrowseOnceCallback implements ResponseListener<JSONObject> {

    final NetworkManager owner;

    final SuccessCallback callback;

    BrowseOnceCallback(NetworkManager owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "@browseLannetoOnce, " + response.toString());
        if(AppUtils.handleErrCode(response)) {
            // Unlike most sibling callbacks, a null callback is allowed here: the response is
            // still logged and checked, and nothing is forwarded.
            if(callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
