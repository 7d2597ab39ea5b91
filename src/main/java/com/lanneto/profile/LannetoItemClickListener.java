/*
 * Handles a row tap in the user's item list: it opens the detail screen for the LannetoItem at
 * that position, using its id; positions with no item are ignored.
 */
package com.lanneto.profile;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.timeline.detail.LannetoDetailActivity;

class LannetoItemClickListener implements AdapterView.OnItemClickListener {
    final MyLannetoActivity activity;
    
    LannetoItemClickListener(MyLannetoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LannetoItem item = (LannetoItem) parent.getAdapter().getItem(position);
        if (item != null) {
            LannetoDetailActivity.start(activity, item.getId());
        }
    }

}
