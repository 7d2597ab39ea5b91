/*
 * Handles a refresh response the same way as a page load. The total comes from allNum, the users
 * parsed from objects are appended after the rows already held, the whole list goes to the
 * attention manager, and then message 1 goes to the handler.
 */
package com.lanneto.profile;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;

class FriendsRefreshCallback implements SuccessCallback<JSONObject> {
    final FriendsListActivity activity;

    FriendsRefreshCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int totalCount = JsonUtils.optInt(result, "allNum");
        Logger.info("FriendsListActivity", "totalCount=" + totalCount);
        // The total is replaced on each response, not added to.
        activity.adapter.setTotalCount(totalCount);
        JSONArray objArray = JsonUtils.getJsonArray(result, "objects");
        List<ProfileUser> friendList = activity.responseParser.parseProfiles(objArray, false);
        activity.appendItems(friendList);
        // attentionManager receives the full accumulated list.
        activity.attentionManager.setItems(activity.getItems());
        activity.getHandler().sendEmptyMessage(1);
    }

}
