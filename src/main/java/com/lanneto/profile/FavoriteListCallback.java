/*
 * Turns one page of the favorites response into list rows. It reads the total from allNum, parses
 * the objects array into infos, wraps each info in a holder tied to the network manager and
 * appends the holders to the activity. On refresh the old rows are dropped first. Afterwards it
 * ends the pull-to-refresh state unless a load-more is running, and posts message 1 to the
 * activity handler.
 */
package com.lanneto.profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

class FavoriteListCallback implements SuccessCallback<JSONObject> {
    final MyFavoriteActivity activity;
    
    FavoriteListCallback(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Clearing first makes a refresh replace the list instead of adding a second copy of the
        // first page.
        if (activity.refreshing) {
            activity.getItems().clear();
            activity.adapter.setTotalCount(0);
        }
        int totalCount = JsonUtils.optInt(result, "allNum");
        Logger.info("MyFavoriteActivity", "totalCount=" + totalCount);
        activity.adapter.setTotalCount(totalCount);
        JSONArray objArray = JsonUtils.getJsonArray(result, "objects");
        List<LannetoInfo> infoList = activity.responseParser.parseLittdeos(objArray);
        int size = infoList.size();
        List<LannetoItemHolder> itemList = new ArrayList<LannetoItemHolder>(size);
        for (int i = 0; i < size; i++) {
            LannetoInfo info = infoList.get(i);
            LannetoItemHolder holder = new LannetoItemHolder(info, activity.networkManager);
            itemList.add(holder);
        }
        activity.appendItems(itemList);
        if (!activity.loadingMore) {
            activity.listView.onRefreshComplete();
        }
        activity.getHandler().sendEmptyMessage(1);
    }

}
