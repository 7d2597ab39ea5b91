/*
 * Reply handler for publishing an item: logs the reply and passes an accepted one, unchanged, to
 * the success callback when one was given.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class PublishCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    PublishCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "hzd, publishLanneto, " + response.toString());
        // Whatever handleErrCode rejects is not reported back to the publisher.
        if (AppUtils.handleErrCode(response)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
