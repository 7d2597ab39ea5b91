/*
 * Parses the detail response. When not opened from the timeline, it binds the item from "lidou"
 * and sends message 8. It then parses liked users from "favorUsers" and mentioned users from
 * "remindUsers", shows the avatars and sends message 2 for likes, and passes the built "@" text to
 * DetailHandler as message 4.
 */
package com.lanneto.timeline.detail;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.favorite.LannetoInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailDataCallback
    implements SuccessCallback<JSONObject>
{

    final LannetoDetailActivity activity;

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        // When mFromTimelineActivity is true the "lidou" object is not read and no message 8 is
        // sent.
        if(!activity.mFromTimelineActivity)
        {
            JSONObject lannetoJson = JsonUtils.getJsonObject(jsonobject, "lidou");
            LannetoInfo littdeoinfo = activity.localService.parseLannetoWithUser(lannetoJson);
            if(littdeoinfo != null)
            {
                activity.bindDetail(littdeoinfo);
                activity.messageHandler.sendEmptyMessage(8);
            }
        }
        JSONArray favorUsersJson = JsonUtils.getJsonArray(jsonobject, "favorUsers");
        JSONArray remindUsersJson = JsonUtils.getJsonArray(jsonobject, "remindUsers");
        activity.likeUsers = activity.localService.parseUserAvatars(favorUsersJson);
        // Message 2 is sent only when at least one liked user was parsed, so otherwise the like
        // button and count are not refreshed from here.
        if(activity.likeUsers != null && activity.likeUsers.size() > 0)
        {
            activity.showLikeUsers(activity.likeUsers);
            activity.messageHandler.sendEmptyMessage(2);
        }
        List<UserInfo> list = activity.localService.parseUsersWithNames(remindUsersJson);
        if(list != null && list.size() > 0)
        {
            SpannableStringBuilder spannablestringbuilder = activity.buildAtUsersText(list);
            Message message = new Message();
            message.what = 4;
            message.obj = spannablestringbuilder;
            activity.messageHandler.sendMessage(message);
        }
    }

    DetailDataCallback(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
