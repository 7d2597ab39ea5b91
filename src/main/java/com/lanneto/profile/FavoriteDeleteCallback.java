/*
 * Removes a favorite from the local list after the server accepts its deletion.
 */
package com.lanneto.profile;

import com.lanneto.callback.SuccessCallback;

class FavoriteDeleteCallback implements SuccessCallback {
    final FavoriteDeleteClickListener parent;
    
    FavoriteDeleteCallback(FavoriteDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        // Message 2 and the count drop happen only if the item was still listed, so a repeated
        // success cannot decrement twice; for example, 10 becomes 9 only once.
        if (parent.parent.activity.getItems().remove(parent.favorite)) {
            parent.parent.activity.getHandler().sendEmptyMessage(2);
            parent.parent.activity.adapter.setTotalCount(parent.parent.activity.adapter.getTotalCount() - 1);
        }
    }

}
