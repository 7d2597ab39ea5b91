/*
 * Opens the detail screen for a tapped timeline row, using the holder the list's own adapter
 * returns for that position.
 */
package com.lanneto.timeline;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.favorite.LannetoItemHolder;

class LannetoItemClickListener implements AdapterView.OnItemClickListener {
    final TimelineFragment fragment;
    LannetoItemClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is in the parent's numbering, so the parent's adapter is asked rather than
        // fragment.adapter; a null item is skipped.
        final LannetoItemHolder holder = (LannetoItemHolder) parent.getAdapter().getItem(position);
        if (holder != null) {
            holder.openDetail(fragment.activity, false);
        }
    }
}
