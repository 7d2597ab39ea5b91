/*
 * Receives the result of the timeline page query. On success it parses the returned array into
 * LannetoInfo objects and posts a ListUpdateRunnable to the fragment's handler so the list changes
 * on the handler's thread. When the load is not a load-more and saving is on, it also replaces the
 * stored copy.
 */
package com.lanneto.timeline;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LannetoListCallback implements FailureCallback<JSONObject> {
    final TimelineFragment fragment;
    LannetoListCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFailure(int what, String description) {
        // Sending UPDATE_LIST on failure still ends the refresh or load-more and hides the loading
        // view.
        fragment.handler.sendEmptyMessage(TimelineHandler.UPDATE_LIST);
        // Codes 1 and 2 give the short data-failure toast; any other code, 3 included, gives the
        // long server-connection toast.
        switch (what) {
            case 1:
            case 2:
                AppUtils.showToast(R.string.common_data_failed, Toast.LENGTH_SHORT);
                break;
            case 3:
                AppUtils.showToast(R.string.connect_server_error, Toast.LENGTH_LONG);
                break;
            default:
                AppUtils.showToast(R.string.connect_server_error, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject object) {
        JSONArray array = JsonUtils.getJsonArray(object, "lidous");
        int totalCount = JsonUtils.optInt(object, "allNum");
        final List<LannetoInfo> infos = fragment.dbHelper.parseLittdeos(array);
        fragment.handler.post(new ListUpdateRunnable(this, infos, totalCount));
        // Load-more pages are never stored, and saveToDb is false once loadCategory has switched
        // away from the default category.
        if (!fragment.loadingMore && fragment.saveToDb) {
            Logger.info("TimelineFragment", "save to db...");
            fragment.dbHelper.clearLittdeos(fragment.activity);
            fragment.dbHelper.saveLittdeos(fragment.activity, infos);
        }
    }
}
