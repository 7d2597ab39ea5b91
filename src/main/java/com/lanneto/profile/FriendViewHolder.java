/*
 * Caches one friend row's child views; FriendListAdapter stores it in the row's tag, and getView
 * and refreshItemView read it back from there.
 */
package com.lanneto.profile;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.view.RelationButton;

class FriendViewHolder {
    final FriendListAdapter adapter;
    
    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;
    TextView nameView;
    TextView descriptionView;
    TextView areaView;
    RelationButton relationButton;
    ProgressBar loadingBar;
}
