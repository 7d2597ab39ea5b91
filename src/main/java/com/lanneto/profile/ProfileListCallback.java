/*
 * Turns one page of a user's Littdeos into LannetoItemHolder rows on the profile screen. It sets
 * the total from "allNum", appends the page, ends the pull-to-refresh, and updates the empty-state
 * header. It reaches the activity through the ProfileInfoCallback that created it.
 */
package com.lanneto.profile;

import android.view.View;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileListCallback implements SuccessCallback<JSONObject> {
    
    final ProfileInfoCallback parent;
    final ProfileUser user;

    ProfileListCallback(ProfileInfoCallback infoCallback, ProfileUser profileUser) {
        parent = infoCallback;
        user = profileUser;
    }

    @Override
    public void onSuccess(JSONObject data) {
        int count = JsonUtils.optInt(data, "allNum");
        Logger.info("ProfileActivity", "totalCount=" + count);
        
        // With no adapter the whole response is dropped, including the total count.
        if (parent.activity.adapter != null) {
            // A refresh replaces the list, as in the other list callbacks.
            if (parent.activity.refreshing) {
                parent.activity.getItems().clear();
            }
            // Set before appending, so the adapter knows the total when the new rows arrive.
            parent.activity.adapter.setTotalCount(count);
            JSONArray array = JsonUtils.getJsonArray(data, "objects");
            // user is passed along so that each parsed item is tied to the profile owner.
            List<LannetoInfo> list = parent.activity.responseParser.parseLittdeosForUser(array, user);
            int size = list.size();
            List holders = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                LannetoInfo info = list.get(i);
                LannetoItemHolder holder = new LannetoItemHolder(info, parent.activity.networkManager);
                holders.add(holder);
            }
            // The holders are appended to the items; only a refresh cleared them first.
            parent.activity.appendItems(holders);
            // A load-more request leaves the refresh indicator alone; only a refresh ends it.
            if (!parent.activity.loadingMore) {
                parent.activity.listView.onRefreshComplete();
            }
            // Hidden on every page and shown again below only when this page is empty. So an empty
            // load-more page also shows the no-content header.
            parent.activity.headerNoContentView.setVisibility(View.GONE);
            // Message 1 is sent for every handled page, whether empty or not.
            parent.activity.getHandler().sendEmptyMessage(1);
            // The empty text depends on whether userId equals AppConfig.userId.
            if (size <= 0) {
                parent.activity.headerNoContentView.setVisibility(View.VISIBLE);
                parent.activity.noContentText.setText(parent.activity.userId == AppConfig.userId ? R.string.no_content_mine : R.string.no_content_other_profile);
            }
        }
    }
}
