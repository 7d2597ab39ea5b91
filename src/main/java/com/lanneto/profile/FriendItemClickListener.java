/*
 * Handles a row tap in the friends list: it takes the ProfileUser at that adapter position and, if
 * there is one, opens its profile screen with the user's id and name.
 */
package com.lanneto.profile;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsListActivity activity;
    
    FriendItemClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProfileUser user = (ProfileUser) parent.getAdapter().getItem(position);
        if (user != null) {
            ProfileActivity.start(activity, user.getUserId(), user.getName());
        }
    }
}
