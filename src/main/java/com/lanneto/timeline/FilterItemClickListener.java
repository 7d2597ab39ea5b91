/*
 * Handles a choice in the filter popup. It maps the chosen entry's title resource to a category
 * string, records the choice on the fragment and the menu, closes the popup, relabels the filter
 * button and asks the fragment to load that category. The title resource doubles as the filter
 * type, so showNoContent and onTabSelected switch on the same values.
 */
package com.lanneto.timeline;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lanneto.R;
import com.lanneto.util.AppConfig;
import com.lanneto.timeline.detail.BaseMenuAdapter;
import com.lanneto.timeline.detail.MenuItem;

import java.util.List;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final TimelineFragment fragment;
    final BaseMenuAdapter menuAdapter;
    final PopupWindow popupWindow;
    FilterItemClickListener(TimelineFragment fragment, BaseMenuAdapter menuAdapter, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.menuAdapter = menuAdapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MenuItem> items = menuAdapter.getItems();
        // With no items there is nothing to index by position, so the click is ignored.
        if (items == null || items.size() == 0) {
            return;
        }
        String category = null;
        // titleRes is both the label shown and the filter key stored in fragment.filterType.
        int type = items.get(position).titleRes;
        switch (type) {
            case R.string.filter_gamearea:
                category = "gameArea1000";
                break;
            case R.string.filter_myarea:
                // AppConfig.gameAreaId holds the user's game-area id. For example, id 12 gives "gameArea12".
                category = "gameArea" + AppConfig.gameAreaId;
                break;
            case R.string.filter_myattention:
                category = "myAttention";
                break;
            case R.string.filter_mine:
                category = "mine";
                break;
            case R.string.filter_near:
                category = "near";
                break;
            // An unmatched entry leaves category null, which loadCategory rejects as empty, while
            // the filter type and button label below still change.
            default:
                break;
        }

        fragment.filterType = type;
        menuAdapter.setSelectedId(type);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // setText receives the string resource id, so the button shows the chosen entry's title.
        fragment.filterButton.setText(type);
        fragment.loadCategory(category);
    }
}
