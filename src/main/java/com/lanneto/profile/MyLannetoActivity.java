/*
 * Lists items returned by getMyLittdeos, 20 per page, in the drag list screen with a themed
 * divider, plus tap and long-press listeners bound to this activity.
 */
package com.lanneto.profile;

import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.view.DragListView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

public class MyLannetoActivity extends BaseDragListActivity {

    @Override
    protected void setupListView(DragListView listView) {
        // The null check skips styling when no list view is given; divider drawable and height
        // both come from resources.
        if (listView != null) {
            listView.setDivider(getResources().getDrawable(R.color.divider_color));
            listView.setDividerHeight(getResources().getDimensionPixelSize(
                    R.dimen.drag_listview_divider_line_height));
        }
    }

    @Override
    public ListAdapter<LannetoItem> createAdapter() {
        return new LannetoListAdapter(this, this);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_content_my_lanneto);
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new LannetoItemClickListener(this);
    }

    @Override
    protected AdapterView.OnItemLongClickListener getItemLongClickListener() {
        return new LannetoItemLongClickListener(this);
    }

    @Override
    public TitleBar createTitleMode() {
        return new TitleModeBuilder().setTitle(getString(R.string.profile_littdeos))
                .setLeftIcon(R.drawable.ic_back).setBackClickListener(backClickListener)
                .build();
    }

    @Override
    public void loadData() {
        // Each call requests the current pageIndex, then increments it; results go to a fresh
        // callback bound to this activity.
        networkManager.getMyLittdeos(new LannetoListCallback(this), pageIndex++, 20);
    }
}
