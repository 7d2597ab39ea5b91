package com.lanneto.profile;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.favorite.LannetoItemHolder;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    
    final ProfileActivity activity;

    ProfileItemClickListener(ProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item must be a LannetoItemHolder or this cast throws. A null item is
        // ignored.
        LannetoItemHolder holder = (LannetoItemHolder) parent.getAdapter().getItem(position);
        if (holder != null) {
            holder.openDetail(activity, false);
        }
    }
}
