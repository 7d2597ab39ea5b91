/*
 * Handles a successful recommended-users reply for FindFragment: the "object" array is parsed into
 * UserInfo entries, each with avatar and name, and handed to the hot users adapter in the header.
 */
package com.lanneto.find;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.network.ResponseParser;
import com.lanneto.timeline.detail.UserInfo;

class HotUsersCallback implements SuccessCallback<JSONObject>
{
	final FindFragment fragment;
	final ResponseParser parser;
	HotUsersCallback(FindFragment fragment, ResponseParser parser)
	{
		this.fragment = fragment;
		this.parser = parser;
	}
	
	@Override
	public void onSuccess(JSONObject result)
	{
		final JSONArray array = JsonUtils.getJsonArray(result, "object");
		List<UserInfo> users = parser.parseUsersWithAvatarsAndNames(array);
		fragment.hotUsersAdapter.setUsers(users);
	}

}
