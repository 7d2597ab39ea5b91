/*
 * Success callback handed to NetworkManager.likeLanneto by LikeClickListener; it keeps a reference
 * to that listener.
 */
package com.lanneto.favorite;

import com.lanneto.callback.SuccessCallback;

class LikeCallback implements SuccessCallback {
    final LikeClickListener like;

    LikeCallback(LikeClickListener like) {
        this.like = like;
    }

    @Override
    public void onSuccess(Object data) {
    }
}
