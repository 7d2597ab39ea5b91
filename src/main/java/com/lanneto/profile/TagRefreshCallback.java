package com.lanneto.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;

/**
 * Applies the relation result for one list row: moves the host list to the returned offset, then
 * tells the owner's optional listener which row changed.
 */
class TagRefreshCallback implements SuccessCallback<JSONObject> {
    final AttentionManager owner;
    final ProfileListHost listener;
    final int position;

    TagRefreshCallback(AttentionManager attentionManager, ProfileListHost callback, int pos) {
        owner = attentionManager;
        listener = callback;
        position = pos;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray objects = JsonUtils.getJsonArray(response, "object");
        int[][] arr = owner.api.parseUserStates(objects);
        // A null result from parseUserStates means there is nothing to apply, so the selection
        // stays where it is.
        if (arr != null) {
            int changeCount = arr[0][0];
            int newOffset = arr[0][1];
            // The selection moves before the owner's listener is told about the row.
            listener.setRelation(newOffset);
            if (owner.listener != null) {
                owner.listener.onItemChanged(changeCount, newOffset, position);
            }
        }

    }
}
