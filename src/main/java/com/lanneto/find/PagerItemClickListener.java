/*
 * Opens the detail screen of a tapped lanneto row, with the pager adapter's activity as the
 * context. The item is taken from the clicked list's own adapter, and null items are ignored.
 */
package com.lanneto.find;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.favorite.LannetoItemHolder;

class PagerItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPagerAdapter pagerAdapter;
    PagerItemClickListener(SearchPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LannetoItemHolder holder = (LannetoItemHolder) parent.getAdapter().getItem(position);
        if(holder != null) {
            holder.openDetail(pagerAdapter.activity, false);
        }
    }

}
