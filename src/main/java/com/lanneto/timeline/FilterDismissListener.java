/*
 * Puts the downward arrow back on the fragment's filter button when the filter popup closes,
 * undoing the upward arrow showFilterMenu sets on opening.
 */
package com.lanneto.timeline;

import android.widget.PopupWindow;

import com.lanneto.R;

class FilterDismissListener implements PopupWindow.OnDismissListener {
    final TimelineFragment fragment;
    FilterDismissListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss() {
        fragment.filterButton.setCompoundDrawablesWithIntrinsicBounds
            (0, 0, R.drawable.ic_lanneto_filter_down, 0);
    }
}
