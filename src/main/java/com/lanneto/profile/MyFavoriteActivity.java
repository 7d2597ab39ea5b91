/*
 * Lists favourites fetched by getMyFavorites, 20 per page, in the shared drag list screen. Each
 * loadData call advances pageIndex and hands results to a new list callback, while separate
 * listeners handle taps and long presses.
 */
package com.lanneto.profile;

import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.adapter.LannetoAdapter;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.base.ListPage;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

public class MyFavoriteActivity extends BaseDragListActivity<LannetoItemHolder> implements ListPage<LannetoItemHolder> {

    @Override
    public ListAdapter<LannetoItemHolder> createAdapter() {
        return new LannetoAdapter(this);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_content_my_favorite);
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new FavoriteClickListener(this);
    }

    @Override
    protected AdapterView.OnItemLongClickListener getItemLongClickListener() {
        return new FavoriteLongClickListener(this);
    }

    @Override
    public TitleBar createTitleMode() {
        return new TitleModeBuilder().setTitle(getString(R.string.profile_favorite))
                .setLeftIcon(R.drawable.ic_back).setBackClickListener(backClickListener)
                .build();
    }

    @Override
    public void loadData() {
        // pageIndex++ passes the current value before advancing it, so the next call asks for the
        // following page.
        networkManager.getMyFavorites(new FavoriteListCallback(this), pageIndex++, 20);
    }
}
