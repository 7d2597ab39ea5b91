/*
 * Forwards the JSON response of the mentions request, which MessageActivity makes for page type
 * 16, to that activity's showMessages.
 */
package com.lanneto.message;

import com.lanneto.callback.SuccessCallback;

import org.json.JSONObject;

class AtMineCallback implements SuccessCallback<JSONObject> {
    final MessageActivity activity;

    AtMineCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        this.activity.showMessages(result);
    }
}
