/*
 * Response handler for the push unbinding request; it only logs the JSON reply and reports nothing
 * to any caller.
 */
package com.lanneto.network;

import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class UnbindPushCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;

    UnbindPushCallback(NetworkManager nm) {
        manager = nm;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "unbindPush, result:" + response.toString());
    }
}
