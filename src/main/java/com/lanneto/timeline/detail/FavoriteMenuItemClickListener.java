/*
 * Handles a pick in the favorite popup menu. It closes the popup, finds the picked MenuItem by
 * position in the adapter's list and, by that item's title resource, asks the service to add or
 * remove the favorite for the stored detail id, each with a success callback that receives this
 * listener.
 */
package com.lanneto.timeline.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lanneto.R;

import java.util.List;

class FavoriteMenuItemClickListener implements AdapterView.OnItemClickListener
{
    FavoriteMenuItemClickListener(final LannetoDetailActivity activity, final PopupWindow popupWindow, final BaseMenuAdapter menuAdapter, final long detailId)
    {
        this.activity = activity;
        this.popup = popupWindow;
        this.menu = menuAdapter;
        this.itemId = detailId;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        // A null popup is skipped, and the pick is still handled.
        if (this.popup != null)
        {
            this.popup.dismiss();
        }

        final List<MenuItem> menuList = this.menu.getItems();
        if (menuList != null)
        {
            // An empty list returns early and a null list skips the switch, so neither makes a
            // service call.
            if (menuList.size() == 0)
            {
                return;
            }
            // pos is used directly as an index into the adapter's list; a title other than the two
            // handled falls to default and does nothing.
            final MenuItem menuItem = menuList.get(pos);
            // 0 adds the favorite, 1 removes it
            switch (menuItem.titleRes)
            {
            case R.string.lanneto_favorite:
                this.activity.lannetoService.favoriteLanneto(new FavoriteSuccessCallback(this), this.itemId, 0);
                break;

            case R.string.lanneto_cancel_favorite:
                this.activity.lannetoService.favoriteLanneto(new UnfavoriteSuccessCallback(this), this.itemId, 1);
                break;

            default:
                break;
            }
        }
    }

    final LannetoDetailActivity activity;
    final PopupWindow popup;
    final BaseMenuAdapter menu;
    final long itemId;
}
