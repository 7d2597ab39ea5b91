/*
 * Turns a login response into LoginListener calls. When AppUtils.handleErrCode returns true, the
 * nested "object" goes to onSuccess. Otherwise "errCode" and "errDesc" are read from the top-level
 * response and go to onFailure.
 */
package com.lanneto.network;

import com.lanneto.login.LoginListener;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.http.ResponseListener;

import org.json.JSONObject;

// 用户登录的响应回调
class LoginCallback implements ResponseListener<JSONObject> {

    final NetworkManager owner;

    final LoginListener callback;

    LoginCallback(NetworkManager outer, LoginListener listener) {
        owner = outer;
        callback = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if(AppUtils.handleErrCode(response)) {
            Logger.info("tester, 登录成功！");
            JSONObject object = JsonUtils.getJsonObject(response, "object");
            // Both branches skip the listener call when the listener is null, so the response is
            // then dropped silently.
            if(callback != null) {
                callback.onSuccess(object);
            }
        } else {
            // The error fields are read from the outer response, not from the nested "object".
            int errCode = JsonUtils.optInt(response, "errCode");
            String errDesc = JsonUtils.optString(response, "errDesc");
            if(callback != null) {
                callback.onFailure(errCode, errDesc);
            }
        }
    }
}
