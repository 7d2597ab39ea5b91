/*
 * Handles one page of the like list. A refresh first clears the items and the total. The server
 * total and the parsed profiles are then stored, the whole item list is passed to likeManager, and
 * message 1 is sent on the activity's handler.
 */
package com.lanneto.timeline.detail;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.profile.ProfileUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LikeListLoadCallback
    implements FailureCallback<JSONObject>
{

    final LikeListActivity activity;

    @Override
    public void onFailure(int code, String message)
    {
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        if(activity.refreshing)
        {
            activity.getItems().clear();
            activity.adapter.setTotalCount(0);
        }
        int totalCount = JsonUtils.optInt(jsonobject, "allNum");
        Logger.info("totalCount=" + totalCount);
        // The server total ("allNum") is handed to setTotalCount.
        activity.adapter.setTotalCount(totalCount);
        JSONArray jsonarray = JsonUtils.getJsonArray(jsonobject, "objects");
        List<ProfileUser> list = activity.responseParser.parseProfiles(jsonarray, false);
        activity.appendItems(list);
        // Receives the full list after appending, not just this page.
        activity.likeManager.setItems(activity.getItems());
        // During a load-more, the pull-to-refresh header is left alone.
        if(!activity.loadingMore)
            activity.listView.onRefreshComplete();
        activity.getHandler().sendEmptyMessage(1);
    }

    LikeListLoadCallback(LikeListActivity likelistactivity)
    {
        super();
        activity = likelistactivity;
    }
}
