/*
 * Opens the timeline's filter popup when the title is tapped, first keeping the tapped view as the
 * fragment's filter button if none has been set yet.
 */
package com.lanneto.timeline;

import android.view.View;
import android.widget.TextView;

class FilterClickListener implements View.OnClickListener {
    final TimelineFragment fragment;
    
    FilterClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (fragment.filterButton == null) {
            fragment.filterButton = (TextView) v;
        }
        fragment.showFilterMenu(v);
    }
}
