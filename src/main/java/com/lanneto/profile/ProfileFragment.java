/*
 * Profile tab fragment for the signed-in account. The header and the three counter tabs are filled
 * from the cached account, and the "new" badges are filled from MainActiivity.pushTypes. Between
 * onResume and onPause a receiver rebuilds the header when the user-info broadcast arrives. Each
 * tab selection starts a stats sync, and UserStatsCallback writes the returned counts back through
 * StatsUpdateRunnable. The views must be bound before refreshUserInfo runs, so onCreateView keeps
 * that order.
 */
package com.lanneto.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.base.BaseTabFragment;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.download.LannetoDownloadActivity;
import com.lanneto.image.ImageLoader;
import com.lanneto.login.Account;
import com.lanneto.profile.honor.HonorsActivity;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.ProfileTabView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import java.util.Set;

public class ProfileFragment extends BaseTabFragment implements View.OnClickListener {

    private ImageView headView;
    private TextView nameView;
    private ImageView genderView;
    private TextView gameAreaView;
    private TextView descView;
    private BroadcastReceiver userInfoReceiver;
    /**
     * Package-private because StatsUpdateRunnable writes the counts straight into these three
     * tabs.
     */
    ProfileTabView achievementTab;
    ProfileTabView followedTab;
    ProfileTabView followerTab;
    /**
     * Set by refreshUserInfo and passed on to HonorsActivity when the achievement tab is clicked.
     */
    private int gender;
    
    private View.OnClickListener settingClickListener = new SettingClickListener(this);

    /**
     * Connects the fixed entry rows to onClick. The three counter tabs get their click listener
     * only in refreshUserInfo, so they stay unclickable while no account is cached.
     */
    private void bindViews(View root) {
        root.findViewById(R.id.simple_profile_layout).setOnClickListener(this);

        headView = (ImageView) root.findViewById(R.id.profile_headview);
        nameView = (TextView) root.findViewById(R.id.profile_name);
        genderView = (ImageView) root.findViewById(R.id.gender_imageview);
        gameAreaView = (TextView) root.findViewById(R.id.gamearea_textview);
        descView = (TextView) root.findViewById(R.id.description_textview);
        // The description is shown read-only here; it is edited in UserProfileActivity.
        descView.setClickable(false);
        descView.setEnabled(false);

        achievementTab = (ProfileTabView) root.findViewById(R.id.action_achievement);
        followedTab = (ProfileTabView) root.findViewById(R.id.action_followed);
        followerTab = (ProfileTabView) root.findViewById(R.id.action_follower);

        root.findViewById(R.id.profile_littdeos_layout).setOnClickListener(this);
        root.findViewById(R.id.profile_download_layout).setOnClickListener(this);
        root.findViewById(R.id.profile_favorite_layout).setOnClickListener(this);
    }

    /**
     * Rebuilds the header from the cached account. The name and photo come from AppConfig.nickName
     * and AppConfig.avatarUrl. With no cached account the views keep their old content.
     */
    final void refreshUserInfo() {
        UserManager um = (UserManager) ParserRegistry.getInstance().getSession();
        Account account = um.getCachedUser(activity);
        if (account != null) {
            ImageLoader.getInstance().displayUserFace(AppConfig.avatarUrl, headView);
            nameView.setText(AppConfig.nickName);
            gender = account.getGender();
            // 1 picks the male icon and any other value the female icon.
            genderView.setImageResource(gender == 1 ? R.drawable.ic_male : R.drawable.ic_female);
            gameAreaView.setText(account.getGameAreaName());
            descView.setText(account.getDescription());

            // setTabName and setCount return the tab, so each line names it, sets its count and
            // attaches the listener in one chain.
            achievementTab.setTabName(getString(R.string.profile_achievement)).setCount(account.getAchievementCount()).setOnClickListener(this);
            followedTab.setTabName(getString(R.string.profile_followed)).setCount(account.getFollowedCount()).setOnClickListener(this);
            followerTab.setTabName(getString(R.string.profile_follower)).setCount(account.getFollowerCount()).setOnClickListener(this);
        }
    }
    
    /**
     * Consumes push types from the shared set: Set.remove returns true only when the type was
     * present, so each push lights a badge once. For example, {5, 7} shows the follower badge and
     * leaves {7}. Type 5 is for followers and 6 for achievements. Clicking a tab hides its badge
     * again.
     */
    private void applyNewBadges() {
        Set<Integer> pushTypes = MainActiivity.pushTypes;
        if (pushTypes != null && pushTypes.size() > 0) {
            boolean followerPoint = pushTypes.remove(5);
            if (followerPoint) {
                followerTab.setNewPointVisible(true);
            }
            boolean achievementPoint = pushTypes.remove(6);
            if (achievementPoint) {
                achievementTab.setNewPointVisible(true);
            }
        }
    }

    /**
     * Skipped when offline, with no retry until the tab is selected again. The result arrives in
     * UserStatsCallback.
     */
    private void loadUserStats() {
        if (!AppUtils.isNetworkAvailable(activity)) {
            return;
        }
        NetworkManager api = (NetworkManager) ParserRegistry.getInstance().getPayload();
        api.syncUserNumbers(new UserStatsCallback(this));
    }
    
    @Override
    public View createTabView(Context context, LayoutInflater inflater, View root) {
        // Inflated without attaching to root; the returned bar is placed by the caller. The title
        // is empty, so the tab shows only its icon.
        tagBarView = (ButtomTagBarView) LayoutInflater.from(context).inflate(R.layout.main_tag_bar, (ViewGroup) root, false);
        tagBarView.setIconRes(R.drawable.tab_profile_selector);
        tagBarView.setTitle("");
        return tagBarView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.profile_layout, container, false);
        bindViews(root);
        // Needs the views from bindViews, so it must come after that call.
        refreshUserInfo();
        return root;
    }
    
    @Override
    public TitleBar createTitleMode(Context context) {
        // The red point reflects the "has_new_version" preference, which defaults to false.
        titleMode = new TitleModeBuilder()
                .setTitle(context.getResources().getString(R.string.profile_bottom_title)).setBackVisible(false)
                .setRightIcon(R.drawable.ic_setting).setRightVisible(true).setRightListener(settingClickListener)
                .setShowRedPoint(AppUtils.getBoolPref("has_new_version", false)).build();
        return titleMode;
    }
    
    @Override
    protected void onTabSelected(View root) {
        super.onTabSelected(root);
        tagBarView.select();
        // Hiding the tab's red point on selection clears it for good, because nothing in this
        // class shows it again.
        if (tagBarView.isRedPointVisible()) {
            tagBarView.hideRedPoint();
        }
        // Counts are synced again on every selection, not just the first.
        loadUserStats();
    }
    
    @Override
    protected void onTabUnselected(View root) {
        super.onTabUnselected(root);
        tagBarView.deselect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built once and reused, so onPause unregisters the same instance that onResume
        // registered.
        if (userInfoReceiver == null) {
            userInfoReceiver = new UserInfoReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanneto.action.ACTION_UPDATE_USERINFO");
        activity.registerReceiver(userInfoReceiver, filter);
        // The edit screen broadcasts while this fragment is paused, so the header is read again here.
        refreshUserInfo();
        // Applies new badges and the update flag each time the fragment resumes.
        onLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception and any other are ignored here.
        try {
            if (userInfoReceiver != null) {
                activity.unregisterReceiver(userInfoReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the achievement and follower cases clear a badge, matching
        // the two badges that applyNewBadges can set.
        switch (v.getId()) {
        case R.id.simple_profile_layout:
            startActivity(new Intent(activity, UserProfileActivity.class));
            break;
            
        case R.id.action_achievement: {
            HonorsActivity.start(activity, true, 0, gender);
            achievementTab.setNewPointVisible(false);
            break;
        }
        
        case R.id.action_followed:
            // Both list screens get AppConfig.userId. Type 2 comes from the followed tab and
            // 1 from the follower tab.
            FriendsListActivity.start(activity, 2, AppConfig.userId);
            break;
            
        case R.id.action_follower: {
            FriendsListActivity.start(activity, 1, AppConfig.userId);
            followerTab.setNewPointVisible(false);
            break;
        }
        
        case R.id.profile_download_layout: {
            startActivity(new Intent(activity, LannetoDownloadActivity.class));
            break;
        }
        case R.id.profile_littdeos_layout: {
            Intent intent = new Intent(activity, MyLannetoActivity.class);
            // The two list screens differ in their target class and this page type value: 512 here
            // and 256 for favorites.
            intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 512);
            startActivity(intent);
            break;
        }
        case R.id.profile_favorite_layout: {
            Intent intent = new Intent(activity, MyFavoriteActivity.class);
            intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 256);
            startActivity(intent);
            break;
        }
        default:
            break;
        }
    }
    
    @Override
    protected void onLazyLoad() {
        applyNewBadges();
        if (titleMode != null) {
            boolean hasNewVersion = AppUtils.getBoolPref("has_new_version", false);
            titleMode.notificationVisible = hasNewVersion;
        }
    }

}
