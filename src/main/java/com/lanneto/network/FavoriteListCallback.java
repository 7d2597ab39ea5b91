/*
 * Handles the reply that lists the user's favorites: it logs the JSON and, when handleErrCode
 * accepts it, hands the whole object to the success callback.
 */
package com.lanneto.network;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

class FavoriteListCallback implements ResponseListener<JSONObject> {
    final NetworkManager manager;
    final SuccessCallback callback;

    FavoriteListCallback(NetworkManager nm, SuccessCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("NetworkManager", "getMyFavorite, " + response.toString());
        // A rejected list reply triggers no callback, so the caller sees nothing.
        if (AppUtils.handleErrCode(response)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
