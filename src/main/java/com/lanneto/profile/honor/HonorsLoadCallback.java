/*
 * Receives one page of honors from NetworkManager. It logs the server's allNum, advances
 * pageOffset and parses the objects array with the registered ResponseParser. It then messages
 * HonorsHandler with 256 when the page has items or 768 when it has none; any failure sends 512.
 */
package com.lanneto.profile.honor;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;

class HonorsLoadCallback implements FailureCallback<JSONObject> {
	final HonorsActivity activity;
	
	HonorsLoadCallback(HonorsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		Logger.info("HonorsActivity", "totalCount=" + JsonUtils.optInt(response, "allNum"));
		// Advanced before parsing, so a page that parses to nothing still moves the offset on.
		activity.pageOffset++;
		JSONArray jsonArray = JsonUtils.getJsonArray(response, "objects");
		ResponseParser parser = (ResponseParser) ParserRegistry.getInstance().getRequest();					
		LannetoComment[] honors = parser.parseHonors(jsonArray);
		if (honors != null && honors.length > 0) {
			activity.honors = Arrays.asList(honors);
			activity.handler.sendEmptyMessage(256);
		} else {
			activity.handler.sendEmptyMessage(768);
		}		
	}

	@Override
	public void onFailure(int code, String description) {
		// The offline layout with its retry link (message 512).
		activity.handler.sendEmptyMessage(512);
	}
}
