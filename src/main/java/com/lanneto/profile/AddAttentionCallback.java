package com.lanneto.profile;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.Logger;
import com.lanneto.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the addAttention response. On a failure the listener is told that the change ended with
 * the relation unchanged.
 */
class AddAttentionCallback implements FailureCallback<JSONObject> {
    
    final AttentionManager manager;
    final ProfileListHost user;
    final int position;

    AddAttentionCallback(AttentionManager attentionManager, ProfileListHost profileListHost, int index) {
        manager = attentionManager;
        user = profileListHost;
        position = index;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        Logger.info("@addAttention, " + desc + ", code=" + errorCode);
        // Only users not followed (relation 0 or 1, shown alike) are sent here, so the button goes
        // back to 0.
        if (manager.listener != null) {
            manager.listener.onItemChanged((int) user.getUserId(), 0, position);
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray array = JsonUtils.getJsonArray(data, "object");
        int[][] ids = manager.api.parseUserStates(array);
        if (ids != null) {
            // Only the first state row is read: column 0 is the user id and column 1 the new
            // relation type.
            int uid = ids[0][0];
            int type = ids[0][1];
            // Stored on the user before the listener is notified, so the next relation click reads
            // the new state.
            user.setRelation(type);
            if (manager.listener != null) {
                manager.listener.onItemChanged(uid, type, position);
            }
        }
    }
}
