/*
 * Applies one page of search results to SearchActivity. It enables the search button again and
 * stores the allNum total on the matching adapter. It then appends the parsed entries to the
 * activity's running list, clears the tab's loading flag and footer, and hands the list to the
 * adapter and then to the attention manager. Finally it posts message 16 so the empty view is
 * updated.
 */
package com.lanneto.find;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.ProfileUser;

/**
 * Handles one page of search results. Type 0 fills the user tab and type 1 fills the lanneto tab.
 */
class SearchResponseCallback implements SuccessCallback<JSONObject> {
    final SearchActivity activity;
    final int type;
    final ResponseParser parser;
    /**
     * Passed to each new LannetoItemHolder built from the response.
     */
    final NetworkManager source;
    final SearchTab tab;
    
    SearchResponseCallback(SearchActivity activity, int type, ResponseParser parser, NetworkManager source, SearchTab tab) {
        this.activity = activity;
        this.type = type;
        this.parser = parser;
        this.source = source;
        this.tab = tab;
    }
    
    @Override
    public void onSuccess(JSONObject obj) {
        activity.searchButton.setClickable(true);
        // The lanneto total set from this value is what PagerScrollListener compares with the
        // loaded count to decide whether to fetch more.
        int curResultCount = JsonUtils.optInt(obj, "allNum");
        switch (this.type) {
        case 0: 
            activity.userAdapter.setTotalCount(curResultCount);
            JSONArray profiles = JsonUtils.getJsonArray(obj, "objects");
            List<ProfileUser> users = parser.parseProfiles(profiles, false);
            // Entries are appended, so earlier pages stay in userItems; nothing here clears the
            // list.
            activity.userItems.addAll(users);
            
            // The footer is hidden only when tab.loading was set, as PagerScrollListener does
            // before it fetches another page.
            if(tab.loading) {
                tab.loading = false;
                activity.userListView.hideFooter();
            }
            // The whole running list goes back to the adapter, and the attention manager then
            // receives the adapter's items.
            activity.userAdapter.setItems(activity.userItems);
            activity.userAttentionManager.setItems(activity.userAdapter.getItems());
            activity.handler.sendEmptyMessage(16);
            break;
        case 1: 
            activity.lannetoAdapter.setTotalCount(curResultCount);
            JSONArray littdeos = JsonUtils.getJsonArray(obj, "objects");
            List<LannetoInfo> lannetoList = parser.parseLannetoDetails(littdeos);
            int counter = lannetoList.size();
            for(int i = 0; i < counter; i++) {
                LannetoInfo lanneto = lannetoList.get(i);
                // Each parsed LannetoInfo is wrapped in a holder that keeps the NetworkManager
                // given to this callback.
                LannetoItemHolder holder = new LannetoItemHolder(lanneto, source);
                activity.lannetoItems.add(holder);
            }
            
            if(tab.loading) {
                tab.loading = false;
                activity.lannetoListView.hideFooter();
            }
            activity.lannetoAdapter.setItems(activity.lannetoItems);
            activity.lannetoAttentionManager.setItems(activity.lannetoAdapter.getItems());
            activity.handler.sendEmptyMessage(16);
            break;
        }
    }

}
