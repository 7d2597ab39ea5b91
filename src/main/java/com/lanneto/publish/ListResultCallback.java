/*
 * Receives the published-items response, parses its "object" array into the activity's list, and
 * tells the handler which screen to show.
 */
package com.lanneto.publish;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;

class ListResultCallback implements SuccessCallback<JSONObject> {
	final PublishSelectorActivity activity;
	ListResultCallback(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(JSONObject obj) {
		Logger.info("hzd, result:" + obj.toString());
		JSONArray array = JsonUtils.getJsonArray(obj, "object");
		// A missing or empty array sends message 1, the empty tip; otherwise the parsed list
		// replaces the old one and message 2 shows the grid.
		if (array != null && array.length() > 0) {
			ResponseParser parser = (ResponseParser) ParserRegistry.getInstance().getRequest();
			activity.littdeos = parser.parsePublishes(array);
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
