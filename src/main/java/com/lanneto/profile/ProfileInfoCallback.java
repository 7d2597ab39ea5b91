/*
 * Handles the profile detail response. It parses "object" into a ProfileUser, fills the header,
 * and gives the presenter a one-item list so that follow actions can find that user. Then it asks
 * for the user's Littdeos page.
 */
package com.lanneto.profile;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ProfileInfoCallback implements SuccessCallback<JSONObject> {
    
    final ProfileActivity activity;

    ProfileInfoCallback(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONObject json = JsonUtils.getJsonObject(data, "object");
        if (json != null) {
            ProfileUser profileUser = activity.responseParser.parseProfileDetail(json);
            activity.updateHeader(profileUser);
            // With only this user in the list, AttentionManager finds it at position 0.
            List<ProfileListHost> items = new ArrayList<ProfileListHost>(1);
            items.add(profileUser);
            activity.presenter.setItems(items);
            // The post-increment sends the current page index and then advances it, for example
            // sending 0 and leaving 1. Each page holds 20 items.
            activity.networkManager.getProfileLittdeos(new ProfileListCallback(this, profileUser), activity.userId, AppConfig.defaultLatitude,
                    AppConfig.defaultLongitude, activity.pageIndex++, 20);
        }
    }
}
