/*
 * Handles a tap on the avatar or name in a friend row: it opens the profile screen for the id and
 * name captured when the row was bound.
 */
package com.lanneto.profile;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final long userId;
    final ProfileUser friend;
    
    FriendClickListener(FriendListAdapter adapter, long userId, ProfileUser friend) {
        this.adapter = adapter;
        this.userId = userId;
        this.friend = friend;
       
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(adapter.context, userId, friend.getName());
    }
}
