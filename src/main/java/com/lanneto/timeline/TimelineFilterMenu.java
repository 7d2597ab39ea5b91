/*
 * Supplies the filter popup's five entries and their row height to BaseMenuAdapter.
 */
package com.lanneto.timeline;

import android.content.Context;

import com.lanneto.R;
import com.lanneto.timeline.detail.BaseMenuAdapter;
import com.lanneto.timeline.detail.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class TimelineFilterMenu extends BaseMenuAdapter {

    public TimelineFilterMenu(Context context) {
        super(context);
    }

    @Override
    protected List<MenuItem> buildItems() {
        List<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem(R.string.filter_gamearea, 0, false));
        items.add(new MenuItem(R.string.filter_myarea, 0, false));
        items.add(new MenuItem(R.string.filter_near, 0, false));
        items.add(new MenuItem(R.string.filter_myattention, 0, false));
        items.add(new MenuItem(R.string.filter_mine, 0, false));
        return items;
    }

    @Override
    protected int getItemHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
    }
}
