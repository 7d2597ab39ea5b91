/*
 * Handles a tap on a favorite row: it gets the holder the adapter keeps at that position and, when
 * there is one, opens its detail screen with false as the second argument.
 */
package com.lanneto.profile;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.favorite.LannetoItemHolder;

class FavoriteClickListener implements AdapterView.OnItemClickListener {
    final MyFavoriteActivity activity;
    
    FavoriteClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LannetoItemHolder item = (LannetoItemHolder) parent.getAdapter().getItem(position);
        if (item != null) {
            item.openDetail(activity, false);
        }
    }

}
