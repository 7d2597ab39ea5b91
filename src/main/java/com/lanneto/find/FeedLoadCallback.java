package com.lanneto.find;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ResponseParser;

/**
 * Turns the feed's "object" array into item holders and shows them. An empty array gives an empty
 * list.
 */
class FeedLoadCallback implements SuccessCallback<JSONObject>
{
	final FindFragment fragment;
	final ResponseParser parser;
	final NetworkManager networkManager;
	FeedLoadCallback(FindFragment fragment, ResponseParser parser, NetworkManager networkManager)
	{
		this.fragment = fragment;
		this.parser = parser;
		this.networkManager = networkManager;
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		final JSONArray array = JsonUtils.getJsonArray(result, "object");
		List<LannetoInfo> infos = parser.parseLannetoDetails(array);
		int size = infos.size();
		// Sized up front to the parsed count, with one holder per LannetoInfo in server order.
		List<LannetoItemHolder> items = new ArrayList<LannetoItemHolder>(size);
		for (int i = 0; i < size; ++i)
		{
			LannetoInfo info = infos.get(i);
			items.add(new LannetoItemHolder(info, networkManager));
		}

		// Order matters: the attention manager gets the adapter's own list after setItems, so it
		// tracks the same items the adapter shows.
		fragment.adapter.setItems(items);
		fragment.listView.onRefreshComplete();
		fragment.attentionManager.setItems(fragment.adapter.getItems());
	}
}
