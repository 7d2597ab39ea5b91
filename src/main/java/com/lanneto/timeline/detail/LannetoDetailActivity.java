/*
 * Shows one item's detail screen: a list header with the author, preview image, description, time,
 * area, distance, medals and liked users, a paged comment list below it, and a bottom bar with
 * like, comment and download actions that gives way to a comment input. onCreate reads the launch
 * extras, builds the views and starts a location request. If that setup throws, loadInitialData
 * runs at once and asks for the detail and the first comment page. Results come back through
 * callback, listener and handler objects built with this activity, which can reach its
 * package-private fields and methods such as bindDetail, bindHeader and loadComments. The reply
 * fields set by openNewCommentInput go out with each comment sent from onSubmit.
 */
package com.lanneto.timeline.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.LinkSpan;
import com.lanneto.util2.LinkifyHelper;
import com.lanneto.util2.Listener;
import com.lanneto.util2.LocationListenerAdapter;
import com.lanneto.download2.DownloadManager;
import com.lanneto.image.ImageLoader;
import com.lanneto.view.CircleImageView;
import com.lanneto.view.CommentSubmitListener;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.DragListView;
import com.lanneto.view.DragRefreshListener;
import com.lanneto.view.HorizontalListView;
import com.lanneto.view.MiniInputView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小剧场详情界面。
 */
public class LannetoDetailActivity extends BaseActivity implements CommentSubmitListener {

    /**
     * 是否从时间线进入。
     */
    boolean mFromTimelineActivity;

    /**
     * 是否需要显示评论输入框。
     */
    private boolean showCommentInput;


    /**
     * 地理信息。
     */
    private LocationClient locationClient;



    /**
     * 界面标题头。
     */
    private CommonTitleView titleView;


    /**
     * 请求进度框。
     */
    View loadingView;

    /**
     * 数据加载listView。
     */
    DragListView listView;

    /**
     * 作者的头像URL。
     */
    private String avatarUrl;

    /**
     * 作者的用户名。
     */
    String userName;

    /**
     * 作者性别。
     */
    private int gender;

    /**
     * 预览图Url。
     */
    String previewUrl;
    /**
     * Video address, taken from the play_url extra or from the detail's video URL in bindDetail.
     */
    String playUrl;

    /**
     * 时间。
     */
    private String timeText;

    /**
     * 游戏分区。
     */
    private String gameArea;

    /**
     * 距离。
     */
    private double distance;

    /**
     * 小剧场描述。
     */
    String content;

    /**
     * 喜欢总人数。
     */
    int likeCount;

    /**
     * 评论总人数。
     */
    int commentCount;

    /**
     * 收藏总人数。
     */
    private int favoriteCount;
    /**
     * Filled from the detail's view count and raised by onPlayed.
     */
    int browseCount;

    /**
     * 分页。
     */
    int pageIndex;

    /**
     * 小剧场详情Id。
     */
    long detailId;

    /**
     * 小剧场作者ID
     */
    long authorId;


    /** 被回复的评论Id，新评论为0。 */
    long replyCommentId;

    /** 评论所带的用户Id：自己的Id，回复时为被回复者的Id。 */
    long commentUserId;

    /**
     * 评论的type：0为新评论，1为回复。
     */
    int commentType;

    /** 是否正在加载评论。 */
    boolean commentLoading;

    /** 评论适配器。 */
    CommentAdapter commentAdapter;

    /** 用户是否已经喜欢小剧场。 */
    boolean hasLiked;


    /**
     * 收藏菜单。
     */
    private ListView popupListView;

    /** 用户是否已经收藏了小剧场。 */
    boolean hasFavorited;

    /** 是否处于刷新状态。 */
    boolean isRefreshing;

    /**
     * Set at once, so a comment sent before loadInitialData runs can go out. sendComment,
     * loadComments and likeLanneto depend on it.
     */
    NetworkManager lannetoService = (NetworkManager) ParserRegistry.getInstance().getPayload();

    /**
     * Taken from ParserRegistry's request object each time loadInitialData runs; null before then.
     */
    ResponseParser localService;
    /** 喜欢的用户列表。 */
    List<UserInfo> likeUsers;

    /** 添加"评论列表。 */
    List<Comment> comments;

    /**
     * Medal row container in the header: hidden when the header is built and shown only by
     * showMedals with a non-empty list.
     */
    private View medalsLayout;

    /**
     * Gets a new HonorAdapter on each showMedals call; it is null until createHeaderView runs, so
     * showMedals needs the views built first.
     */
    private HorizontalListView medalsListView;

    /** 喜欢用户。 */
    View likeShowLayout;

    /** 喜欢人数。 */
    TextView likeCountView;

    /** 喜欢用户容器。 */
    ViewGroup likeUsersView;

    /** 动态预览图。 */
    private ImageView previewView;

    /** @语法文本。 */
    TextView atUsersView;


    /** 底部操作栏。 */
    private View bottomActionLayout;

    /** 迷你输入框。 */
    private MiniInputView commentInputView;

    /** 评论数。 */
    private TextView newCommentCountView;

    /** 显示位置。 */
    private TextView locationView;

    /** 浏览次数。 */
    TextView browseCountView;

    /**
     * Header text views for time, description, game area and author name, all set in bindHeader.
     */
    private TextView timeView, despView, gameAreaView, usernameView;

    /** 头像。 */
    private ImageView userFaceView;

    /** 预览图(包括外圈)。 */
    private View previewLayout;

    /** 喜欢按钮。 */
    ImageView likeActionView;

    /** 转发按钮。 */
    private ImageView forwardActionView;

    /**
     * A null bundle leaves every field at its default, so detailId stays 0. The display fields are
     * copied only when the from-timeline flag is true; both static start methods set it false, so
     * for them the fields stay empty until bindDetail fills them from the server. The time text is
     * read from the key textView.
     */
    private void readExtras(Bundle extras) {
        if (null != extras) {
            mFromTimelineActivity = extras.getBoolean("com.lanneto.EXTRA_LANNETO_FROM_TIMELINE");
            showCommentInput = extras.getBoolean("com.lanneto.EXTRA_LANNETO_COMMENT");
            detailId = extras.getLong("id");

            if (mFromTimelineActivity) {
                userName = extras.getString("user_name");
                avatarUrl = extras.getString("head_url");
                gender = extras.getInt("gender");
                previewUrl = extras.getString("preview_url");
                playUrl = extras.getString("play_url");
                timeText = extras.getString("textView");
                gameArea = extras.getString("game_area");
                distance = extras.getDouble("location");
                content = extras.getString("content");
                likeCount = extras.getInt("like_count");
                favoriteCount = extras.getInt("favorite_count");
                commentCount = extras.getInt("comment_count");
                hasLiked = extras.getBoolean("has_liked");
                hasFavorited = extras.getBoolean("has_favorited");
            }
        }
    }

    /**
     * Copies a server detail into the fields, overwriting anything read from the extras; authorId
     * is set only here, and favoriteCount comes from the share count. It changes no views except
     * the medal row, so bindHeader has to run afterwards to show the rest; null honors leave the
     * medal row as it was.
     */
    void bindDetail(LannetoInfo detail) {
        authorId = detail.getAuthorId();
        userName = detail.getAuthorName();
        avatarUrl = detail.getAuthorAvatarUrl();
        gender = detail.getAuthorGender();
        previewUrl = detail.getPreviewImageUrl();
        playUrl = detail.getVideoUrl();
        timeText = DateFormatter.formatRelativeTime(detail.getCreateTime());
        gameArea = detail.getGameAreaName();
        distance = detail.getDistance();
        content = detail.getDescription();
        likeCount = detail.getLikeCount();
        favoriteCount = detail.getShareCount();

        commentCount = detail.getCommentCount();
        browseCount = detail.getViewCount();

        hasLiked = detail.isLiked();
        hasFavorited = detail.isFavorited();
        LannetoComment[] comments = detail.getHonors();
        if (comments != null) {
            showMedals(Arrays.asList(comments));
        }
    }


    /**
     * Builds the prefix text followed by each user's name, separated by ", ", with a LinkSpan in
     * the selected tab color over each name only. For a prefix of length 3 and users Ann and Bo:
     * Ann is spanned over 3 to 6, ", " is appended, start moves to 8, and Bo is spanned over 8 to
     * 10; the break skips a separator after the last name. An empty list returns just the prefix.
     */
    SpannableStringBuilder buildAtUsersText(List<UserInfo> users) {
        final String atUserText = getString(R.string.at_users_prefix);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(atUserText);

        int start = stringBuilder.length();
        for (int i = 0, size = users.size(); i < size; i++) {
            UserInfo user = users.get(i);
            AtUserClickListener listener = new AtUserClickListener(this, user);
            int linkTextColor = getResources().getColor(R.color.tab_text_select);
            LinkSpan linkSpan = new LinkSpan(linkTextColor, listener);
            stringBuilder.append(user.getName());
            stringBuilder.setSpan(linkSpan, start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i == size - 1) {
                break;
            }
            stringBuilder.append(", ");
            start = stringBuilder.length();
        }

        return stringBuilder;
    }

    /**
     * 显示小剧场详情页面。
     *
     * @param context 上下文。
     * @param detailId 小剧场Id。
     */
    public static void start(Context context, long detailId) {
        // Marks the launch as not from the timeline, so no display fields are pre-filled and
        // everything waits for the server detail; without the comment extra, onResume keeps the
        // keyboard hidden.
        Bundle extras = new Bundle();
        extras.putLong("id", detailId);
        extras.putBoolean("com.lanneto.EXTRA_LANNETO_FROM_TIMELINE", false);
        Intent intent = new Intent();
        intent.setClass(context, LannetoDetailActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 显示小剧场详情页面，并且显示评论界面。
     *
     * @param context 上下文。
     * @param detailId 小剧场Id。
     * @param showCommentInput 是否显示评论输入界面。
     */
    public static void startShowingComment(Context context, long detailId, boolean showCommentInput) {
        // Same launch as start, plus the comment flag; when it is true, every onResume opens a
        // fresh comment input.
        Bundle extras = new Bundle();
        extras.putLong("id", detailId);
        extras.putBoolean("com.lanneto.EXTRA_LANNETO_FROM_TIMELINE", false);
        extras.putBoolean("com.lanneto.EXTRA_LANNETO_COMMENT", showCommentInput);
        Intent intent = new Intent();
        intent.setClass(context, LannetoDetailActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * A null comment shows nothing. The inflated layout's root must be a TextView, since it is
     * cast and used as the whole clickable content. The dialog window gets fixed pixel sizes from
     * dimens and closes on an outside tap. The click listener receives the dialog along with the
     * comment.
     */
    void showDeleteCommentDialog(Comment comment) {
        if (null == comment) {
            return;
        }
        TextView deleteLayout = (TextView) LayoutInflater.from(this).inflate(R.layout.delete_comment_layout, null);
        Dialog deleteCommentDialog = new Dialog(this, R.style.DialogTheme);
        deleteCommentDialog.setContentView(deleteLayout);
        WindowManager.LayoutParams params = deleteCommentDialog.getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.dialog_height);
        deleteCommentDialog.getWindow().setAttributes(params);
        deleteLayout.setOnClickListener(new DeleteClickListener(this, comment, deleteCommentDialog));
        deleteCommentDialog.setCanceledOnTouchOutside(true);
        deleteCommentDialog.show();
    }

    /**
     * The listener fields used here come from field initializers, which run during construction,
     * so they are already set when onCreate calls this. The loading view shows only when a network
     * is available.
     */
    private void initViews() {
        titleView = (CommonTitleView) findViewById(R.id.title_layout);

        TitleBar mode = new TitleModeBuilder()
                .setTitle(getResources().getString(R.string.littedo_detail_title))
                .setBackIcon(R.drawable.ic_back)
                .setBackListener(backClickListener).setBackVisible(true)
                .setRightIcon(R.drawable.icon_menu)
                .setRightListener(actionClickListener)
                .build();
        titleView.setMode(mode);

        loadingView = findViewById(R.id.loading);
        if (AppUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        listView = (DragListView) findViewById(R.id.listview);
        View headerView = createHeaderView();
        // The header goes in before setAdapter, which older ListView versions require for
        // addHeaderView.
        listView.addHeaderView(headerView);

        commentAdapter = new CommentAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setonRefreshListener(refreshListener);
        listView.setOutterScrollerListener(new CommentScrollListener(this));
        listView.setOnItemClickListener(itemClickListener);

        //底部操作按钮
        bottomActionLayout = findViewById(R.id.bottom_action_layout);
        // The bottom bar starts visible and the comment input hidden; openCommentInput and
        // hideCommentInput swap the two.
        bottomActionLayout.setVisibility(View.VISIBLE);
        commentInputView = (MiniInputView) findViewById(R.id.comment_input_layout);
        commentInputView.setCommentPublishListener(this);
        commentInputView.setVisibility(View.GONE);
        likeActionView = (ImageView) findViewById(R.id.action_like);

        View commentActionView = findViewById(R.id.action_comment);
        commentActionView.setOnClickListener(new CommentClickListener(this));

        forwardActionView = (ImageView) findViewById(R.id.action_forward);
        // Download stays unclickable until updateDownloadButton finds a task state that allows it.
        forwardActionView.setClickable(false);
    }

    /**
     * Hides the bottom bar and shows the input filled with the given text, for example an empty
     * string for a new comment.
     */
    void openCommentInput(String text) {
        bottomActionLayout.setVisibility(View.GONE);
        commentInputView.show(text);
    }


    /**
     * A null or empty list leaves the medal row hidden; a non-empty list gets a new adapter each
     * time.
     */
    private void showMedals(List<LannetoComment> lannetoComments) {
        //显示勋章
        if (null != lannetoComments && lannetoComments.size() > 0) {
            HonorAdapter adapter = new HonorAdapter(this);
            medalsListView.setAdapter(adapter);
            adapter.setHonors(lannetoComments);
            medalsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the reply comment id, user id and type sent with the next comment to those of a new
     * comment, then opens an empty input.
     */
    final void openNewCommentInput() {
        replyCommentId = 0;
        commentUserId = AppConfig.userId;
        commentType = 0;
        openCommentInput("");
    }

    /**
     * 发送评论。
     *
     * @param content 评论内容。
     */
    private void sendComment(String content) {
        // Sends with whatever reply id, user id and type are set at that moment, so those have to
        // be set before the input opens; CommentCallback handles the reply. Without a network only
        // a toast appears, and nothing is sent or queued.
        if (AppUtils.isNetworkAvailable(this)) {
            lannetoService.addComment(
                    new CommentCallback(this),
                    content, detailId, replyCommentId, commentUserId, commentType);
        } else {
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows the like block, empties the avatar container and posts ShowLikeUsersRunnable to it, so
     * the users are added on the UI thread after the current pass rather than inline.
     */
    void showLikeUsers(final List<UserInfo> users) {
        likeShowLayout.setVisibility(View.VISIBLE);
        likeUsersView.removeAllViews();
        likeUsersView.post(new ShowLikeUsersRunnable(this, users));
    }

    /**
     * The popup's ListView is made once and reused, while its adapter is rebuilt on each call from
     * the current hasFavorited. The x offset puts the popup's right edge marginRight from the
     * title's right edge: a title 720 wide, a menu 300 wide and a margin of 20 give 400, so the
     * menu spans 400 to 700.
     */
    final void showFavoriteMenu() {
        if (null == popupListView) {
            popupListView = new ListView(this);
            popupListView.setScrollingCacheEnabled(false);
        }
        FavoriteMenuAdapter adapter = new FavoriteMenuAdapter(this, hasFavorited);
        popupListView.setAdapter(adapter);
        int width = getResources().getDimensionPixelSize(R.dimen.popup_menu_width);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.popup_menu_margin_right);
        final PopupWindow mPopupWindow = new PopupWindow(popupListView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        mPopupWindow.setFocusable(true);
        // 深灰色背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        mPopupWindow.setOutsideTouchable(true);

        popupListView.setOnItemClickListener(new FavoriteMenuItemClickListener(this, mPopupWindow, adapter, detailId));
        mPopupWindow.showAsDropDown(titleView, titleView.getWidth() - width - marginRight, 0);
    }

    /**
     * Acts only while the input is visible, so the many calls from dispatchTouchEvent do nothing
     * once it is hidden.
     */
    private void hideCommentInput() {
        if (View.VISIBLE == commentInputView.getVisibility()) {
            bottomActionLayout.setVisibility(View.VISIBLE);
            commentInputView.hide();
        }
    }

    /**
     * Builds a round avatar with a transparent border and the caller's layout params, and starts
     * loading the user's face into it through ImageLoader.
     */
    ImageView createAvatarView(String avatarUrl, LinearLayout.LayoutParams params) {
        CircleImageView avatar = new CircleImageView(this);
        avatar.setBorderColor(getResources().getColor(R.color.transparent));
        avatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.default_circle_image_border_width));
        avatar.setLayoutParams(params);
        ImageLoader.getInstance().displayUserFace(avatarUrl, avatar);
        return avatar;
    }


    /**
     * 获取当前的地理信息。
     */
    private void startLocation() {
        // Any exception during client setup skips location and loads the detail directly, so the
        // page still fills.
        try {
            locationClient = new LocationClient(LannetoApplication.getContext());

            LocationClientOption option = new LocationClientOption();
            option.setCoorType("gcj02");
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setProdName(getPackageName());

            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new LocationListenerAdapter(locationCallback));
            locationClient.start();

            // After start, requestLocation asks for a location; results go to the
            // LocationListenerAdapter that wraps locationCallback.
            locationClient.requestLocation();
        } catch (Exception e) {
            loadInitialData();
        }

    }

    /**
     * A DetailRefreshCallback built in a field initializer; it is the listener registered in
     * startLocation.
     */
    private Listener locationCallback = new DetailRefreshCallback(this);

    /**
     * 加载初始数据。
     */
    final void loadInitialData() {
        comments = new ArrayList<Comment>();

        localService = (ResponseParser) ParserRegistry.getInstance().getRequest();
        lannetoService = (NetworkManager) ParserRegistry.getInstance().getPayload();
        lannetoService.getLannetoDetail(new DetailDataCallback(this), detailId);

        loadComments();
    }


    /**
     * Counts a play only locally and redraws the browse count; nothing is sent to the server here.
     */
    final void onPlayed() {
        browseCount++;
        refreshUi();
    }

    /**
     * Asks for 20 comments at pageIndex and then moves it on: the first call asks for page 0 and
     * leaves pageIndex at 1.
     */
    final void loadComments() {
        lannetoService.getLannetoComments(new CommentsLoadedCallback(this), detailId, pageIndex++, 20);
    }


    /**
     * Inflates the header and keeps its views in fields; the medal row, like block and at-user
     * text start hidden until data arrives. Message 8 goes to messageHandler only for a launch
     * from the timeline, and readExtras must already have run for that flag to be set.
     */
    private View createHeaderView() {
        LinearLayout headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.lanneto_comment_header, null);
        userFaceView = (ImageView) headerView.findViewById(R.id.user_face_img);
        usernameView = (TextView) headerView.findViewById(R.id.username_textview);
        despView = (TextView) headerView.findViewById(R.id.lanneto_desp_textview);

        timeView = (TextView) headerView.findViewById(R.id.time_textview);
        gameAreaView = (TextView) headerView.findViewById(R.id.game_area_textview);
        locationView = (TextView) headerView.findViewById(R.id.location_textview);
        browseCountView = (TextView) headerView.findViewById(R.id.browse_count_textview);

        medalsLayout = headerView.findViewById(R.id.medals_layout);
        medalsListView = (HorizontalListView) headerView.findViewById(R.id.medals_linear_layout);
        medalsLayout.setVisibility(View.GONE);

        previewView = (ImageView) headerView.findViewById(R.id.lanneto_preview_img);
        likeShowLayout = headerView.findViewById(R.id.like_show_layout);
        likeShowLayout.setVisibility(View.GONE);
        likeCountView = (TextView) headerView.findViewById(R.id.like_count_textview);
        likeUsersView = (ViewGroup) headerView.findViewById(R.id.like_users);
        atUsersView = (TextView) headerView.findViewById(R.id.at_users_textview);
        atUsersView.setVisibility(View.GONE);
        newCommentCountView = (TextView) headerView.findViewById(R.id.new_comment_count_textview);
        previewLayout = headerView.findViewById(R.id.lanneto_preview_layout);


        if (mFromTimelineActivity) {
            messageHandler.sendEmptyMessage(8);
        }

        return headerView;
    }

    /**
     * Puts the current field values into the header, so createHeaderView has to have run. Message
     * 2 goes to the handler first. A gender of 1 shows the male icon and any other value the
     * female one. Time and location show only when their text is non-empty, and the time view is
     * never hidden here; the game area gets a "| " prefix. It ends by refreshing the browse count,
     * the comment count and the download button.
     */
    final void bindHeader() {
        messageHandler.sendEmptyMessage(2);

        previewLayout.setOnClickListener(new PlayVideoClickListener(this));
        usernameView.setText(userName);

        Resources res = getResources();
        Drawable genderDrawable = gender == 1
                ? res.getDrawable(R.drawable.ic_male) : res.getDrawable(R.drawable.ic_female);
        usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, genderDrawable, null);
        usernameView.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.lanneto_gender_padding));

        ImageLoader.getInstance().displayUserFace(avatarUrl, userFaceView);
        ImageLoader.getInstance().displayThumb(previewUrl, previewView);

        AuthorClickListener sendUserListener = new AuthorClickListener(this);
        usernameView.setOnClickListener(sendUserListener);

        userFaceView.setOnClickListener(sendUserListener);

        if (!TextUtils.isEmpty(timeText)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(timeText);
        }

        if (!TextUtils.isEmpty(gameArea)) {
            gameAreaView.setText("| "+gameArea);
        }
        String locationText = AppUtils.formatDistance(distance);
        if (!TextUtils.isEmpty(locationText)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(locationText);
        } else {
            locationView.setVisibility(View.GONE);
        }


        SpannableStringBuilder stringBuilder = LinkifyHelper.getInstance().toLinkedText(this, content);
        despView.setText(stringBuilder);

        refreshUi();

        updateCommentCount();

        updateDownloadButton();
    }

    /**
     * The null guard lets this run before the header exists. A count of 12 gives "12" in the
     * selected tab color, followed by the plain suffix string.
     */
    final void updateCommentCount() {
        if (null != newCommentCountView) {
            SpannableStringBuilder builder = new SpannableStringBuilder(""+commentCount);
            builder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.tab_text_select)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            builder.append(getString(R.string.comment_count_suffix));
            newCommentCountView.setText(builder);
        }
    }

    /**
     * Posts BrowseCountUpdater with runOnUiThread, which runs it at once when already on the UI
     * thread and queues it otherwise, so callbacks on other threads can call this.
     */
    private void refreshUi() {
        runOnUiThread(new BrowseCountUpdater(this));
    }


    /**
     * Sends the like for this item; LikeCallback handles the result.
     */
    final void likeLanneto() {
        lannetoService.likeLanneto(new LikeCallback(this), detailId);
    }

    /**
     * Reads this item's task state. -1 shows the download icon and makes it clickable with a
     * DownloadClickListener. 4 shows the downloaded icon and disables it. Any other state only
     * disables it and keeps the current icon.
     */
    void updateDownloadButton() {
        int taskState = DownloadManager.getInstance(this).getTaskState(detailId);
        switch (taskState) {
            case -1:
                forwardActionView.setImageResource(R.drawable.ic_lanneto_download);
                forwardActionView.setClickable(true);
                forwardActionView.setOnClickListener(new DownloadClickListener(this));
                break;
            case 4:
                forwardActionView.setImageResource(R.drawable.ic_lanneto_downloaded);
                forwardActionView.setClickable(false);
                break;
            default:
                forwardActionView.setClickable(false);
                break;
        }
    }

    /**
     * Broadcasts this item's id and current commentCount so that screens listening for this action
     * can update their own count.
     */
    final void broadcastCommentCount() {
        Intent intent = new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT");
        intent.putExtra("com.lanneto.EXTRA_LANNETO_ID", detailId);
        intent.putExtra("com.lanneto.EXTRA_LANNETO_COMMENT_COUNT", commentCount);
        sendBroadcast(intent);
    }

    /**
     * Hides the input, restoring the bottom bar, and sends the text with newlines trimmed.
     */
    @Override
    public void onSubmit(String text) {
        hideCommentInput();
        sendComment(AppUtils.trimNewlines(text));
    }

    /**
     * On each ACTION_DOWN outside the input's visible rectangle the input is hidden. Every event
     * is still passed to super, so the touch reaches its target as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        Rect rect = new Rect();
        View inputLayout = commentInputView;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != inputLayout) {
                    inputLayout.getGlobalVisibleRect(rect);
                    if (!rect.contains((int) x, (int) y)) {
                        Logger.info("LannetoDetailActivity", "jd, hidCommentInput....");
                        hideCommentInput();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before any lookups. readExtras runs before initViews because
        // createHeaderView reads the from-timeline flag; startLocation comes last and leads to the
        // data load.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lanneto_comment_layout);

        Intent intent = getIntent();
        if (null == intent) {
            finishWithAnimation();
        }
        readExtras(intent.getExtras());

        initViews();
        startLocation();
    }

    @Override
    protected void onDestroy() {
        // Clears and drops the adapter and both lists, and stops the location client if
        // startLocation created one.
        super.onDestroy();
        if (null != commentAdapter) {
            commentAdapter.clear();
            commentAdapter = null;
        }

        if (null != comments) {
            comments.clear();
            comments = null;
        }

        if (null != likeUsers) {
            likeUsers.clear();
            likeUsers = null;
        }
        if (null!=locationClient){
            locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the comment flag the keyboard stays hidden. With it, every resume opens a new
        // comment input.
        if (!showCommentInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            openNewCommentInput();
        }
    }


    /**
     * Opens the favorite menu from the title's right icon; like the other listener fields, it is
     * built during construction with this activity.
     */
    private View.OnClickListener actionClickListener = new FavoriteMenuClickListener(this);



    /**
     * A NetworkRetryListener, set as the list's refresh listener in initViews.
     */
    private DragRefreshListener refreshListener = new NetworkRetryListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);

    /**
     * Receives message 2 from bindHeader and message 8 from createHeaderView; it is created during
     * construction, so it is ready before onCreate.
     */
    Handler messageHandler = new DetailHandler(this);
}
