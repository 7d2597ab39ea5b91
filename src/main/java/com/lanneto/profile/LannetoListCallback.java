/*
 * Handles one page of the user's items. On refresh it clears the old rows and the count first. It
 * then sets the total from allNum, parses and appends the objects, ends pull-to-refresh unless a
 * load-more is running, and posts message 1.
 */
package com.lanneto.profile;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;

class LannetoListCallback implements SuccessCallback<JSONObject> {
    final MyLannetoActivity activity;
    
    LannetoListCallback(MyLannetoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (activity.refreshing) {
            activity.getItems().clear();
            activity.adapter.setTotalCount(0);
        }
        int totalCount = JsonUtils.optInt(result, "allNum");
        Logger.info("MyLannetoActivity", "totalCount=" + totalCount);
        activity.adapter.setTotalCount(totalCount);
        JSONArray objArray = JsonUtils.getJsonArray(result, "objects");
        List<LannetoItem> itemList = activity.responseParser.parseLannetoItems(objArray);
        activity.appendItems(itemList);
        // Only a response that is not a load-more ends the refresh state; a load-more page leaves
        // that state as it is.
        if (!activity.loadingMore) {
            activity.listView.onRefreshComplete();
        }
        activity.getHandler().sendEmptyMessage(1);
    }

}
