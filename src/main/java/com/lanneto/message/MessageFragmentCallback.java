/*
 * Keeps the fragment that made the message request, yet onSuccess ignores the JSON result, so that
 * response changes nothing on screen.
 */
package com.lanneto.message;

import com.lanneto.callback.SuccessCallback;

import org.json.JSONObject;

/**
 * Empty callback for the message request result.
 */
class MessageFragmentCallback implements SuccessCallback<JSONObject>{
    final MessageFragment fragment;
    MessageFragmentCallback(MessageFragment container){
        this.fragment = container;
    }
    @Override
    public void onSuccess(JSONObject result) {
    }
}
