/*
 * Toggles attention for one friend row by handing the friend captured at construction to the
 * adapter's attention manager. Whether it adds or removes depends on the relation read at the
 * moment of the click.
 */
package com.lanneto.profile;

import android.view.View;

/**
 * Relation 0 or 1 adds attention. Relation 2 or 3 removes it. Any other value does nothing.
 */
class FriendRelationClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final ProfileUser friend;
    
    FriendRelationClickListener(FriendListAdapter adapter, ProfileUser friend) {
        this.adapter = adapter;
        this.friend = friend;
    }
    @Override
    public void onClick(View v) {
        // The relation is read on each click, so a change made later to the same ProfileUser
        // object decides the next click.
        int relation = friend.getRelation();
        switch (relation) {
        case 0:
        case 1:
            adapter.attentionManager.addAttention(friend);
            break;
        case 2:
        case 3:    
            adapter.attentionManager.removeAttention(friend);
            break;
        }
    }
}
