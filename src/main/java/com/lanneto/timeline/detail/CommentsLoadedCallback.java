/*
 * Handles one page of comments. On a refresh it first empties the activity's list and total, then
 * stores the server total and appends the comments parsed from "objects" to the activity's list.
 * It then sends message 1 so DetailHandler hands the list to the adapter.
 */
package com.lanneto.timeline.detail;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentsLoadedCallback
    implements SuccessCallback<JSONObject>
{

    final LannetoDetailActivity activity;

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        Logger.info("LannetoDetailActivity", "getLannetoComments, " + jsonobject.toString());
        // When both are null the page is dropped and only an error is logged.
        if(activity.comments == null && activity.commentAdapter == null)
        {
            Logger.error("LannetoDetailActivity", "tmk, has finished...");
            return;
        }
        if(activity.isRefreshing)
        {
            activity.comments.clear();
            activity.commentAdapter.setTotalCount(0);
        }
        int totalCount = JsonUtils.optInt(jsonobject, "allNum");
        Logger.info("LannetoDetailActivity", "totalCount=" + totalCount);
        // The total ("allNum") is kept in the adapter's totalCount field; CommentScrollListener
        // compares it with getCount().
        if(activity.commentAdapter != null)
            activity.commentAdapter.setTotalCount(totalCount);
        JSONArray jsonarray = JsonUtils.getJsonArray(jsonobject, "objects");
        List<Comment> list = activity.localService.parseComments(jsonarray);
        activity.comments.addAll(list);
        // A load-more sets commentLoading, so the pull-to-refresh header is completed only for
        // refreshes; DetailHandler hides the footer later.
        if(!activity.commentLoading)
            activity.listView.onRefreshComplete();
        activity.messageHandler.sendEmptyMessage(1);
    }

    CommentsLoadedCallback(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
