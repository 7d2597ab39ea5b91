/*
 * Response handler for the push binding request; it logs the whole JSON reply and informs no
 * caller, whatever the reply says.
 */
package com.lanneto.network;

import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class BindPushCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;

    BindPushCallback(NetworkManager nm) {
        manager = nm;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "bindPush, result:" + response.toString());
    }
}
