/*
 * Shows the users who liked one item as a pull-to-refresh list; the base class supplies the
 * adapter, paging and views through the overridden hooks. loadData asks for 20 users at pageIndex
 * and moves on to the next page. One AttentionManager, created in parseExtras, is shared with the
 * list adapter. Its listener is set in onResume and cleared in onPause, so it is registered only
 * between those two calls.
 */
package com.lanneto.timeline.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.base.ListPage;
import com.lanneto.profile.AttentionManager;
import com.lanneto.profile.FriendListAdapter;
import com.lanneto.profile.ItemViewListener;
import com.lanneto.profile.ProfileUser;
import com.lanneto.util.Logger;
import com.lanneto.view.DragListView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

/**
 * 曾经喜欢过小剧场的用户列表
 */
public class LikeListActivity extends BaseDragListActivity implements ListPage {
    private long lannetoId;
    AttentionManager likeManager;

    /**
     * Packs the page type, the item id and the flag that turns on drag to refresh.
     */
    public static void start(Context context, int pageType, long lannetoId) {
        Intent intent = new Intent(context, LikeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.lanneto.EXTRA_PAGE_TYPE", pageType);
        bundle.putLong("com.lanneto.EXTRA_LANNETO_ID", lannetoId);
        bundle.putBoolean("com.lanneto.EXTRA_NEED_DRAG_TO_REFRESH", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void parseExtras(Bundle extras) {
        super.parseExtras(extras);
        // likeManager is created even when extras are null; a null bundle leaves lannetoId at 0.
        likeManager = new AttentionManager();
        if (null != extras) {
            lannetoId = extras.getLong("com.lanneto.EXTRA_LANNETO_ID");
        }
    }

    @Override
    protected void setupListView(DragListView listView) {
        if (null != listView) {
            listView.setDivider(getResources().getDrawable(R.color.divider_color));
            listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.drag_listview_divider_line_height));
        }
    }
    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        // Logs each time the base class asks for the listener and returns a new
        // LikeListItemClickListener.
        Logger.info("jd, onItemClick...");
        return new LikeListItemClickListener(this);
    }


    @Override
    public ListAdapter<ProfileUser> createAdapter() {
        // The adapter gets the same AttentionManager whose listener onResume and onPause switch.
        return new FriendListAdapter(this, likeManager);
    }

    @Override
    public TitleBar createTitleMode() {
        return new TitleModeBuilder()
                .setTitle(getString(R.string.like_users))
                .setBackIcon(R.drawable.ic_back).setBackListener(backClickListener)
                .build();
    }

    private ItemViewListener likeListener = new LikeListListener(this);

    @Override
    public void loadData() {
        // Post-increment: the first call asks for page 0 and leaves pageIndex at 1.
        networkManager.getLannetoLikeUsers(new LikeListLoadCallback(this), lannetoId, pageIndex++, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        likeManager.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        likeManager.setListener(likeListener);
    }

}
