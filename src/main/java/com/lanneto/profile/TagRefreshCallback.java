package com.lanneto.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;

/**
 * Applies the relation result for one list row: stores the returned relation on the user, then
 * tells the owner's optional listener which row changed.
 */
class TagRefreshCallback implements SuccessCallback<JSONObject> {
    final AttentionManager owner;
    final ProfileListHost user;
    final int position;

    TagRefreshCallback(AttentionManager attentionManager, ProfileListHost profileListHost, int index) {
        owner = attentionManager;
        user = profileListHost;
        position = index;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray objects = JsonUtils.getJsonArray(response, "object");
        int[][] ids = owner.api.parseUserStates(objects);
        // A null result from parseUserStates means there is nothing to apply, so the relation
        // stays as it is.
        if (ids != null) {
            int uid = ids[0][0];
            int type = ids[0][1];
            // The relation is stored before the owner's listener is told about the row.
            user.setRelation(type);
            if (owner.listener != null) {
                owner.listener.onItemChanged(uid, type, position);
            }
        }

    }
}
