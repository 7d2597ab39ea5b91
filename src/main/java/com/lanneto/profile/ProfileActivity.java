/*
 * Shows a user's profile header above a list of that user's items. start always opens page type 1
 * with the id and name; parseExtras reads them, creates the attention manager and turns on
 * location. While useLocation is true, loadData starts a location client whose listener is the
 * refresh listener, and falls back to a direct profile request if setup throws. updateHeader fills
 * the header views on the UI thread, and the header's tabs open honors, followed and follower
 * screens for the same user.
 */
package com.lanneto.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.adapter.LannetoAdapter;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.base.ListPage;
import com.lanneto.util.AppConfig;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.honor.HonorsActivity;
import com.lanneto.util2.Listener;
import com.lanneto.util2.LocationListenerAdapter;
import com.lanneto.view.ProfileTabView;
import com.lanneto.view.RelationButton;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

public class ProfileActivity extends BaseDragListActivity implements View.OnClickListener, ListPage {

    long userId;
    private String userName;
    AttentionManager presenter;

    ImageView headImage;
    ImageView genderImage;
    TextView descriptionText;
    TextView gameAreaText;
    RelationButton relationButton;
    ProgressBar relationLoading;
    TextView nameText;

    ProfileTabView achievementTab;
    ProfileTabView followedTab;
    ProfileTabView followerTab;

    View headerNoContentView;
    TextView noContentText;

    /**
     * Forwarded to the honors screen when the achievement tab is clicked; defaults to 0.
     */
    int gender;

    private LocationClient locationClient;

    /**
     * Chooses between a location-first load and a direct profile request in loadData; parseExtras
     * sets it to true.
     */
    boolean useLocation;

    private ItemViewListener relationListener = new ProfileRelationListener(this);
    private Listener locationListener = new ProfileRefreshListener(this);

    public static void start(Context context, long userId, String userName) {
        Intent intent = new Intent(context, ProfileActivity.class);

        Bundle args = new Bundle();
        args.putInt("com.lanneto.EXTRA_PAGE_TYPE", 1);
        args.putLong("com.lanneto.EXTRA_USER_ID", userId);
        args.putString("com.lanneto.EXTRA_USER_NAME", userName);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    /**
     * A null user is ignored; otherwise the header update is posted to the UI thread, so this may
     * be called from a background callback.
     */
    void updateHeader(final ProfileUser user) {
        if (user == null) return;

        runOnUiThread(new ProfileUpdateRunnable(this, user));
    }

    /**
     * Configures the location client for GCJ-02 coordinates in battery-saving mode, registers the
     * refresh listener through an adapter and asks for a fix. Any exception during setup skips
     * location and requests the profile straight away, so the page still loads.
     */
    private void initData() {
        try {
            locationClient = new LocationClient(LannetoApplication.getContext());
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setCoorType("gcj02");
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            locationClientOption.setProdName(getPackageName());
            locationClient.setLocOption(locationClientOption);
            locationClient.registerLocationListener(new LocationListenerAdapter(locationListener));
            locationClient.start();
            locationClient.requestLocation();
        } catch (Exception e) {
            loadProfile();
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        super.parseExtras(extras);

        if (extras != null) {
            userId = extras.getLong("com.lanneto.EXTRA_USER_ID");
            userName = extras.getString("com.lanneto.EXTRA_USER_NAME");
        }
        // Without extras, userId stays 0 and userName null.
        presenter = new AttentionManager();
        useLocation = true;
    }

    @Override
    public ListAdapter<LannetoItemHolder> createAdapter() {
        return new LannetoAdapter(this);
    }

    @Override
    protected View getHeaderView() {
        // Header view references are only assigned here; the no-content block starts hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.profile_header_view, null);

        headImage = (ImageView) view.findViewById(R.id.profile_headview);
        nameText = (TextView) view.findViewById(R.id.profile_name);
        genderImage = (ImageView) view.findViewById(R.id.gender_imageview);
        descriptionText = (TextView) view.findViewById(R.id.description_textview);
        gameAreaText = (TextView) view.findViewById(R.id.gamearea_textview);
        relationButton = (RelationButton) view.findViewById(R.id.relation_button);
        relationLoading = (ProgressBar) view.findViewById(R.id.relation_action_loading);

        achievementTab = (ProfileTabView) view.findViewById(R.id.action_achievement);
        followedTab = (ProfileTabView) view.findViewById(R.id.action_followed);
        followerTab = (ProfileTabView) view.findViewById(R.id.action_follower);

        // The three tabs share this activity as click listener; onClick tells them apart by view
        // id.
        achievementTab.setTabName(getString(R.string.profile_achievement)).setOnClickListener(this);
        followedTab.setTabName(getString(R.string.profile_followed)).setOnClickListener(this);
        followerTab.setTabName(getString(R.string.profile_follower)).setOnClickListener(this);

        headerNoContentView = view.findViewById(R.id.no_content_layout);
        noContentText = (TextView) view.findViewById(R.id.no_content_desp_text);
        headerNoContentView.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new ProfileItemClickListener(this);
    }

    @Override
    public TitleBar createTitleMode() {
        // The title is the name passed to start, which may be null.
        return new TitleModeBuilder().setTitle(userName).setLeftIcon(R.drawable.ic_back).setBackClickListener(backClickListener).build();
    }

    @Override
    public void loadData() {
        if (useLocation) {
            initData();
        } else {
            loadProfile();
        }
    }

    public void loadProfile() {
        networkManager.getUserProfile(new ProfileInfoCallback(this), userId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.action_achievement:
            // The first argument says whether this profile's id equals AppConfig.userId.
            HonorsActivity.start(ProfileActivity.this, userId == AppConfig.userId,
                    userId, gender);
            break;
        case R.id.action_followed:
            // 2 opens the followed list and 1 the followers list, matching FriendsListActivity's
            // page types.
            FriendsListActivity.start(this, 2, userId);
            break;
        case R.id.action_follower:
            FriendsListActivity.start(this, 1, userId);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if initData built it, so it may be null here.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The attention manager reports to this screen only between onResume and onPause.
        presenter.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.setListener(relationListener);
    }
}
