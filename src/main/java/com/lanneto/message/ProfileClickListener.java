/*
 * Opens ProfileActivity for a message's sender. It uses the adapter's context, the id captured at
 * bind time and the username read from the item when clicked.
 */
package com.lanneto.message;

import android.view.View;

import com.lanneto.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener{
    final MessageAdapter adapter;
    final long userId;
    final MessageItem message;

    ProfileClickListener(MessageAdapter adapter, long userId, MessageItem message) {
        this.adapter = adapter;
        this.userId = userId;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ProfileActivity.start(adapter.context, userId, this.message.getUsername());
    }
}
