/*
 * Confirm action of the favorite long-press dialog: it sends the removal request for the chosen
 * item and closes the dialog.
 */
package com.lanneto.profile;

import android.app.Dialog;
import android.view.View;

import com.lanneto.favorite.LannetoItemHolder;

class FavoriteDeleteClickListener implements View.OnClickListener {
    final FavoriteLongClickListener parent;
    final LannetoItemHolder favorite;
    final Dialog dialog;
    
    FavoriteDeleteClickListener(FavoriteLongClickListener parent, LannetoItemHolder favorite, Dialog dialog) {
        this.parent = parent;
        this.favorite = favorite;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The dialog closes as soon as the request is sent; the list changes only later, in
        // FavoriteDeleteCallback.
        parent.activity.networkManager.favoriteLanneto(new FavoriteDeleteCallback(this), favorite.getId(), 1);
        dialog.dismiss();
    }

}
