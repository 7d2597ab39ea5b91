package com.lanneto.find;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanneto.R;

class SearchHandler extends Handler {
    final SearchActivity activity;
    
    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Only message 16 is handled. Tab 0 checks the lanneto items and any other tab checks the
        // user items. The empty view shows the matching "no results" text only when that list is
        // empty.
        switch (msg.what) {
        case 16:
            if(activity.currentTab == 0) {
                if(activity.lannetoItems.size()>0) {
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyText.setText(R.string.search_no_littdeos);
                }
            } else {
                if(activity.userItems.size()>0) {
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyText.setText(R.string.search_no_users);
                }
            }
            break;
        default:
            break;
        }
    }

}
