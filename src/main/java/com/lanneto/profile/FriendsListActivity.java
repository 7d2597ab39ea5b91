/*
 * Shows a paged list of followers (page type 1) or followed users (page type 2) for a given user.
 * start packs the user id, the page type and whether the id equals AppConfig.userId into the
 * intent; parseExtras reads them back and creates the attention manager that the adapter shares.
 * loadData picks one of four network calls from the page type and that flag, requesting 20 per
 * page, and the manager's listener is set only while the screen is resumed.
 */
package com.lanneto.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.base.ListPage;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Logger;
import com.lanneto.view.DragListView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import org.json.JSONObject;

public class FriendsListActivity extends BaseDragListActivity implements ListPage {

    private long userId;
    AttentionManager attentionManager;
    private boolean isMyRelation;

    private ItemViewListener relationListener = new FriendsScrollListener(this);

    private SuccessCallback<JSONObject> friendsCallback = new FriendsLoadCallback(this);
    private SuccessCallback<JSONObject> followersCallback = new FriendsRefreshCallback(this);

    // 可选的类型: 1 (粉丝)
    //             2 (关注)
    public static void start(Context context, int pageType, long userId) {
        // Disables drag-to-refresh through the extras; any page type other than 1 or 2 makes
        // createTitleMode throw.
        Intent intent = new Intent(context, FriendsListActivity.class);

        Bundle args = new Bundle();
        args.putInt("com.lanneto.EXTRA_PAGE_TYPE", pageType);
        args.putLong("com.lanneto.EXTRA_USER_ID", userId);
        args.putBoolean("com.lanneto.relation.EXTRA_IS_MY_RELATION",
                userId == AppConfig.userId);
        args.putBoolean("com.lanneto.EXTRA_NEED_DRAG_TO_REFRESH", false);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        super.parseExtras(extras);

        // The manager is created even when extras are null; only the id and flag depend on them.
        attentionManager = new AttentionManager();

        if (extras != null) {
            // Missing keys read as 0 and false, so a bare intent loads another user's list with id
            // 0.
            userId = extras.getLong("com.lanneto.EXTRA_USER_ID");
            isMyRelation = extras.getBoolean("com.lanneto.relation.EXTRA_IS_MY_RELATION");
        }
    }

    @Override
    protected void setupListView(DragListView listView) {
        if (listView != null) {
            listView.setDivider(getResources().getDrawable(R.color.divider_color));
            listView.setDividerHeight(getResources().getDimensionPixelSize(
                    R.dimen.drag_listview_divider_line_height));
        }
    }

    @Override
    public ListAdapter<ProfileUser> createAdapter() {
        return new FriendListAdapter(this, attentionManager);
    }

    @Override
    protected String getEmptyText() {
        String emptyText;

        switch (getPageType()) {
        // 粉丝
        case 1:
            emptyText = getString(R.string.no_content_fans);
            break;
        // 关注
        case 2:
            emptyText = getString(R.string.no_content_attentions);
            break;
        default:
            emptyText = super.getEmptyText();
            break;
        }

        return emptyText;
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        // The log line runs when the listener is requested, not on each click.
        Logger.info("dev, FriendsListActivity, onItemClick...");
        return new FriendItemClickListener(this);
    }

    @Override
    public TitleBar createTitleMode() {
        int type = getPageType();

        if (type == 1) {
            return new TitleModeBuilder().setTitle(getString(R.string.profile_follower))
                    .setLeftIcon(R.drawable.ic_back).setBackClickListener(backClickListener)
                    .build();
        } else if (type == 2) {
            return new TitleModeBuilder().setTitle(getString(R.string.profile_followed))
                    .setLeftIcon(R.drawable.ic_back).setBackClickListener(backClickListener)
                    .build();
        } else {
            // Unlike getEmptyText, which falls back to the base text, an unknown page type is
            // fatal here.
            throw new IllegalArgumentException("Error pageType:" + type);
        }
    }

    @Override
    public void loadData() {
        // pageIndex is passed and then incremented, so each call requests the current page and the
        // next call the following one; follower pages go to followersCallback and followed pages
        // to friendsCallback, and any other page type loads nothing.
        switch (getPageType()) {
        case 1:
            // 我的粉丝列表
            if (isMyRelation) {
                networkManager.getMyFollowers(followersCallback, pageIndex++, 20);
            }
            else {
                networkManager.getOtherFollowers(followersCallback, userId, pageIndex++, 20);
            }
            break;
        case 2:
            // 我关注的人列表
            if (isMyRelation) {
                networkManager.getMyFollowingUsers(friendsCallback, pageIndex++, 20);
            }
            else {
                networkManager.getFollowingUsers(friendsCallback, userId, pageIndex++, 20);
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dropping the listener while paused keeps relation changes from reaching this screen when
        // it is not visible; onResume restores it.
        attentionManager.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        attentionManager.setListener(relationListener);
    }
}
