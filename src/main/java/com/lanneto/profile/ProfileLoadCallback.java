/*
 * Applies the result of saving the edited profile. On success it copies the edited fields onto the
 * cached account and saves it, mirrors the avatar, name and area id into AppConfig, broadcasts
 * ACTION_UPDATE_USERINFO and leaves edit mode. On failure it shows a toast with the server message
 * or a fallback string.
 */
package com.lanneto.profile;

import android.content.Intent;
import android.text.TextUtils;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.contact.ProgressDialogs;
import com.lanneto.login.Account;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

import org.json.JSONObject;

class ProfileLoadCallback implements FailureCallback<JSONObject> {
    final UserProfileActivity activity;
    
    ProfileLoadCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errCode, String msg) {
        // A non-empty server message is shown with duration argument 1; otherwise the
        // edit_profile_error string is shown with 0.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, 1);
        } else {
            AppUtils.showToast(R.string.edit_profile_error, 0);
        }
        ProgressDialogs.dismissSafely(activity.progressDialog);
    }

    @Override
    public void onSuccess(JSONObject result) {
        UserManager manager = (UserManager) ParserRegistry.getInstance().getSession();
        Account account = manager.getCachedUser(activity);
        account.setAvatarUrl(activity.photoUrl);
        account.setName(activity.nickName);
        account.setGameAreaId(activity.gameAreaId);
        account.setGameAreaName(activity.gameAreaName);
        account.setDescription(activity.desp);
        manager.saveUser(activity, account);
        AppConfig.avatarUrl = activity.photoUrl;
        AppConfig.nickName = activity.nickName;
        AppConfig.gameAreaId = activity.gameAreaId;
        // The broadcast comes after the account save and the AppConfig updates, so receivers that
        // read them get the new values.
        Intent intent = new Intent("com.lanneto.action.ACTION_UPDATE_USERINFO");
        activity.sendBroadcast(intent);

        ProgressDialogs.dismissSafely(activity.progressDialog);
        activity.finishEdit();
    }

}
