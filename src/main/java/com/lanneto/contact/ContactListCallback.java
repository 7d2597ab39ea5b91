package com.lanneto.contact;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.ProfileUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ clazz ContactListCallback
 */
class ContactListCallback implements SuccessCallback<JSONObject>{

	final SelectContactActivity activity;
	
	ContactListCallback(SelectContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(JSONObject source) {
        // Paging state is taken from the response: "allNum" feeds totalCount and "pageNo" feeds
        // pageOffset.
        activity.totalCount = JsonUtils.optInt(source, "allNum");
        activity.pageOffset = JsonUtils.optInt(source, "pageNo");
        
        JSONArray users = JsonUtils.getJsonArray(source, "objects");
        ResponseParser parser = (ResponseParser) ParserRegistry.getInstance().getRequest();
        List<ProfileUser> contacts = parser.parseProfiles(users, true);
        // Stored profiles (followed, 2, and mutual, 3) are cleared and rewritten only for a
        // non-empty page, so an empty response keeps the earlier list. The activity then reloads
        // its list from storage.
        if (contacts.size() > 0) {
            parser.deleteProfiles(activity, 2);
            parser.deleteProfiles(activity, 3);
            parser.saveProfiles(activity, contacts);
            activity.contacts = parser.loadProfiles(activity);
        }
        // Message 1 is sent in both cases, so the UI refreshes even when nothing was stored.
        activity.uiHandler.sendEmptyMessage(1);
        
        Logger.info("SelectContactActivity", "jdoe, mUserList.size="+activity.contacts.size());
    }
}
