/*
 * Shows the timeline tab: a pull-to-refresh list filled from the local store or page by page from
 * the server, with a title-bar filter that switches the area category. A request from
 * requestServer returns through LannetoListCallback, which posts a ListUpdateRunnable. That adds
 * holders without duplicates via addItems, and TimelineHandler then pushes them into the adapter
 * and toggles the loading, empty and no-network views. The listener classes share state through
 * the package-private fields, where refreshing, loadingMore, pageIndex and hasLocalData decide
 * whether a response replaces or extends the list and whether scrolling asks for another page.
 */
package com.lanneto.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.adapter.LannetoAdapter;
import com.lanneto.base.BaseTabFragment;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.util2.Listener;
import com.lanneto.util2.LocationListenerAdapter;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.timeline.detail.BaseMenuAdapter;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.DragListView;
import com.lanneto.view.DragRefreshListener;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TimelineFragment extends BaseTabFragment {

    DragListView listView;

    View noNetworkView;

    View loadingView;

    View noContentView;

    LannetoAdapter adapter;

    /**
     * Next page to request; requestServer sends the current value and then increments it, so the
     * first request after a reset asks for page 0.
     */
    int pageIndex = 0;

    /**
     * String resource id of the active filter, used as the filter type by the menu, showNoContent
     * and the filter button.
     */
    int filterType;

    /**
     * Holders in display order, handed to the adapter on each UPDATE_LIST; initData replaces it
     * with a new list.
     */
    List<LannetoItemHolder> items;

    /**
     * Ids already in items, so addItems skips duplicates when local data and server pages overlap.
     */
    private Set<Long> itemIds;

    private NetworkManager api;

    /**
     * Parses, loads and stores items in the local store; taken from ParserRegistry in initData.
     */
    ResponseParser dbHelper;

    /**
     * Whether a full reload replaces the local copy; set true in onCreate and set false by
     * loadCategory, with nothing here setting it back.
     */
    boolean saveToDb;

    /**
     * True while a next-page request is outstanding; set by the scroll listener and cleared by
     * TimelineHandler on UPDATE_LIST.
     */
    boolean loadingMore;

    /**
     * True while a pull-to-refresh request is outstanding, so ListUpdateRunnable clears the old
     * items before adding the new page.
     */
    boolean refreshing;

    /**
     * True when the list was filled from the local store, which lets the scroll listener request a
     * page with no server total yet; requestServer clears it.
     */
    boolean hasLocalData;

    /**
     * Null until FilterClickListener stores the first tapped title view.
     */
    TextView filterButton;

    LocationClient locationClient;

    /**
     * Category sent with each query; set to the default area in onCreate and changed only through
     * loadCategory.
     */
    private String areaCode;

    private String sortType;

    private BroadcastReceiver updateReceiver;

    private BroadcastReceiver stopLocationReceiver;

    /**
     * Created with the fragment, so its messages run on the thread that created it, where the
     * callbacks make their view changes.
     */
    Handler handler = new TimelineHandler(this);

    private DragRefreshListener refreshListener = new RefreshListener(this);

    private View.OnClickListener filterClickListener = new FilterClickListener(this);

    private View.OnClickListener publishClickListener = new PublishClickListener(this);

    private SuccessCallback<JSONObject> fetchCallback = new LannetoListCallback(this);

    private Listener locationCallback = new LocationCallback(this);

    @Override
    public View createTabView(Context context, LayoutInflater inflater,
            View titleBarView) {
        // Builds this tab's entry in the bottom bar, shown selected and with an empty title.
        tagBarView = (ButtomTagBarView) LayoutInflater.from(context).inflate(
                R.layout.main_tag_bar, (ViewGroup) titleBarView, false);
        tagBarView.setIconRes(R.drawable.tab_lanneto_selector);
        tagBarView.select();
        tagBarView.setTitle("");
        return tagBarView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_layout, container, false);
        initViews(view);
        initData();

        return view;
    }

    @Override
    public TitleBar createTitleMode(Context context) {
        // Set before the title bar is built, so the default filter matches the title text below.
        filterType = R.string.filter_gamearea;
        titleMode = new TitleModeBuilder()
                .setTitle(context.getResources().getString(R.string.filter_gamearea)).setTitleClickListener(filterClickListener)
                .setBackVisible(false).setRightTextVisible(false).setRightIcon(R.drawable.ic_publish_lanneto).setRightClickListener(publishClickListener)
                .build();
        return titleMode;
    }

    @Override
    protected void onTabSelected(View rootView) {
        super.onTabSelected(rootView);
        tagBarView.select();
        if (tagBarView.isRedPointVisible()) {
            tagBarView.hideRedPoint();
        }
        // Coming back to the tab with an empty list reloads from page 0. initData replaces both
        // items and itemIds.
        if (listView != null && (items == null || items.size() == 0)) {
            initData();
        }
        // filterType is a string resource id, so setText shows its label; 0 means no filter has
        // been recorded.
        if (filterButton != null && filterType != 0) {
            filterButton.setText(filterType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default category and sort used by every query until a filter changes areaCode.
        areaCode = "gameArea1000";
        sortType = "latestPub";
        saveToDb = true;
    }

    @Override
    protected void onTabUnselected(View titleBarView) {
        super.onTabUnselected(titleBarView);
        tagBarView.deselect();
    }

    @Override
    protected void onTabReselected(View titleBarView) {
        // Reselecting the tab scrolls to the top, but only while the list is showing.
        if (listView != null
                && listView.getVisibility() == View.VISIBLE) {
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        // Each receiver is registered once, on the first resume, and unregistered in onDestroy.
        if (updateReceiver == null) {
            updateReceiver = new LannetoUpdateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT");
            filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD");
            filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE");
            filter.addAction("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER");
            activity.registerReceiver(updateReceiver, filter);
        }
        
        if (stopLocationReceiver == null) {
            stopLocationReceiver = new StopLocationReceiver(this);
            IntentFilter stopFilter = new IntentFilter();
            stopFilter.addAction("com.lanneto.ACTION_STOP_LOCATION");
            activity.registerReceiver(stopLocationReceiver, stopFilter);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering or clearing is caught and ends the cleanup at that
        // step.
        try {
            if (updateReceiver != null) {
                activity.unregisterReceiver(updateReceiver);
            }
            if (stopLocationReceiver != null) {
                activity.unregisterReceiver(stopLocationReceiver);
            }
            items.clear();
            itemIds.clear();
            adapter.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Called from onCreateView and again from onTabSelected when the list is empty. Each call
     * starts with fresh collections, from page 0.
     */
    public void initData() {
        pageIndex = 0;
        items = new ArrayList<LannetoItemHolder>();
        itemIds = new HashSet<Long>();
        // Both come from ParserRegistry's shared instance and are cast to the types this fragment
        // needs.
        api = (NetworkManager) ParserRegistry.getInstance().getPayload();
        dbHelper = (ResponseParser) ParserRegistry.getInstance().getRequest();
        loadLocalOrRemote();
    }

    /**
     * Empties items, itemIds and the adapter and zeroes the server total, so the scroll listener
     * sees no further pages until a new total arrives.
     */
    final void clearItems() {
        items.clear();
        itemIds.clear();
        adapter.setTotalCount(0);
        adapter.clear();
    }

    /**
     * Returns paging and both flags to the start and scrolls to the top before clearing, so the
     * next request is page 0 and counts as neither refresh nor load-more.
     */
    private void resetList() {
        refreshing = false;
        loadingMore = false;
        pageIndex = 0;
        if (listView != null) {
            listView.hideFooter();
            listView.setSelection(0);
        }
        clearItems();
    }

    /**
     * Reloads only when the code is non-empty and differs from the current one; choosing the
     * active filter again does nothing. A change also stops saving to the local store.
     */
    void loadCategory(String areaCode) {
        if (!TextUtils.isEmpty(areaCode) && !areaCode.equals(this.areaCode)) {
            this.areaCode = areaCode;
            saveToDb = false;
            resetList();
            refresh();
        }
    }

    /**
     * Appends a holder for each info whose id is new, keeping order. For example, ids 5 and 6
     * arriving while 5 is present add only 6. UPDATE_LIST is sent even when nothing was added,
     * which still ends the loading state.
     */
    void addItems(List<LannetoInfo> infos) {
        int size = infos.size();
        for (int index = 0; index < size; index++) {
            LannetoInfo info = infos.get(index);
            long id = info.getId();
            if (!itemIds.contains(id)) {
                items.add(new LannetoItemHolder(info, api));
                itemIds.add(id);
            }
        }
        
        handler.sendEmptyMessage(TimelineHandler.UPDATE_LIST);
    }

    private void initViews(View view) {
        noNetworkView = view.findViewById(R.id.no_network_layout);

        TextView failDespView = (TextView) noNetworkView.findViewById(R.id.fail_desp_text);
        // The no-network text holds a clickable link that runs ReloadClickListener;
        // LinkMovementMethod makes the link respond to taps.
        failDespView.setText(AppUtils.buildClickableLink(activity, new ReloadClickListener(this)));
        failDespView.setMovementMethod(LinkMovementMethod.getInstance());

        // All three status views start hidden; loadLocalOrRemote or the handler shows the one
        // needed.
        noNetworkView.setVisibility(View.GONE);
        loadingView = view.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);

        noContentView = view.findViewById(R.id.no_content_layout);
        noContentView.setVisibility(View.GONE);

        listView = (DragListView) view.findViewById(R.id.pullDownListView);
        adapter = new LannetoAdapter(activity);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(refreshListener);
        // The scroll listener starts load-more when the last row is reached, and item taps open
        // the detail screen.
        listView.setOutterScrollerListener(new LoadMoreScrollListener(this));
        listView.setOnItemClickListener(new LannetoItemClickListener(this));
    }

    final void showFilterMenu(View anchorView) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.menu_layout, null);
        ListView filterView = (ListView) contentView.findViewById(R.id.filter_listview);
        filterView.setScrollingCacheEnabled(false);

        // A new menu and popup are built on each opening, preselected on the current filter.
        final BaseMenuAdapter menu = new TimelineFilterMenu(activity);
        menu.setSelectedId(filterType);
        filterView.setAdapter(menu);

        int popupWidth = getResources().getDimensionPixelSize(R.dimen.popup_menu_width);
        int marginTop = getResources().getDimensionPixelSize(R.dimen.popup_category_margin_top);
        PopupWindow window = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable and outside touches enabled, the popup closes when
        // the user taps outside it, which runs FilterDismissListener.
        window.setFocusable(true);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.lanneto_filter_bg));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new FilterDismissListener(this));

        filterView.setOnItemClickListener(new FilterItemClickListener(this, menu, window));
        filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lanneto_filter_up, 0);
        // The x offset centres the popup under the anchor: a 300 px popup under a 100 px anchor
        // gets -(200 / 2) = -100.
        window.showAsDropDown(anchorView, -((popupWidth - anchorView.getWidth()) / 2), marginTop);
    }

    /**
     * Picks the empty-list message for the active filter; only filter_mine also shows a help link.
     * An unknown filter leaves the text empty.
     */
    final void showNoContent() {
        String desp = "";
        boolean withPublishHelp = false;
        switch (filterType) {
            case R.string.filter_gamearea:
                desp = getString(R.string.no_content_default);
                break;
            case R.string.filter_myarea:
                desp = getString(R.string.no_content_my_area);
                break;
            case R.string.filter_myattention:
                desp = getString(R.string.no_content_my_attention);
                break;
            case R.string.filter_mine:
                desp = getString(R.string.no_content_mine);
                withPublishHelp = true;
                break;
            case R.string.filter_near:
                desp = getString(R.string.no_content_nearby);
                break;
            default:
                break;
        }

        noContentView.setVisibility(View.VISIBLE);
        TextView despView = (TextView) noContentView.findViewById(R.id.no_content_desp_text);
        despView.setText(desp);

        TextView clickView = (TextView) noContentView.findViewById(R.id.no_content_click_view);
        if (withPublishHelp) {
            clickView.setText(R.string.help_publish_littdeos);
            clickView.setVisibility(View.VISIBLE);
            clickView.setOnClickListener(new HelpClickListener(this));
        } else {
            clickView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers stored items: if the local store returns any, they are shown with no request, and
     * hasLocalData lets a later scroll fetch page 0, whose repeats addItems drops by id. Otherwise
     * the loading view is shown and the first page is requested.
     */
    private void loadLocalOrRemote() {
        List<LannetoInfo> list = dbHelper.loadLittdeos(activity);
        if (list != null && list.size() > 0) {
            Logger.info("TimelineFragment", "dev, 从数据库读取....");
            hasLocalData = true;
            addItems(list);
        } else {
            Logger.info("TimelineFragment", "dev, 从服务器抓取....");
            loadingView.setVisibility(View.VISIBLE);
            hasLocalData = false;
            requestServer();
        }

    }
    
    /**
     * Builds a new location client on each call, in battery-saving mode with gcj02 coordinates,
     * and LocationCallback requests the page when location completes. If setup throws, the page is
     * requested at once with the coordinates AppConfig already holds.
     */
    final void startLocation() {
        try {
            locationClient = new LocationClient(LannetoApplication.getContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("gcj02");
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setProdName(activity.getPackageName());
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new LocationListenerAdapter(locationCallback));
            locationClient.start();
            locationClient.requestLocation();
        } catch (Exception e) {
            requestServer();
        }
    }

    /**
     * Queries 20 items of the current category and sort at AppConfig's coordinates for pageIndex,
     * then advances pageIndex. Clearing hasLocalData leaves later load-more checks to the server
     * total.
     */
    final void requestServer() {
        hasLocalData = false;
        api.queryLittdeos(fetchCallback, areaCode, sortType,
                AppConfig.defaultLatitude, AppConfig.defaultLongitude, pageIndex++, 20);
    }

    /**
     * Hides the list behind the loading view, then requests the current page or, offline, posts
     * NO_NETWORK after 500 ms to swap the loading view for the no-network view.
     */
    final void refresh() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable(activity)) {
            requestServer();
        } else {
            handler.sendEmptyMessageDelayed(TimelineHandler.NO_NETWORK, 500l);
        }
    }

}
