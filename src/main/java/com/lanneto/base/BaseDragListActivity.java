/*
 * Base screen for a paged, pull-to-refresh list. onCreate builds the layout, requires a non-zero
 * page type from the intent, lets the subclass read extras and wires up the list. It then calls
 * loadData, or posts message 16 to the handler when offline. The subclass supplies the adapter,
 * title mode and loadData through ListPage. Refresh, load-more and retry are handled by small
 * listener classes that set pageIndex, refreshing and loadingMore here before calling loadData.
 */
package com.lanneto.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.DragListView;
import com.lanneto.view.DragRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDragListActivity<T> extends BaseActivity implements ListPage<T> {
    public NetworkManager networkManager;
    public ResponseParser responseParser;
    public ListAdapter adapter;
    public DragListView listView;
    /**
     * These flags tell which kind of load is running. The refresh callback and the load-more
     * scroll listener each set one and clear the other before calling loadData.
     */
    public boolean loadingMore;
    public boolean refreshing;

    private boolean dragToRefreshEnabled;
    private int pageType;
    List<T> items;
    /**
     * Reset to 0 by pull-to-refresh.
     */
    public int pageIndex = 0;
    /**
     * Receives message 16, which initData and the retry link send when there is no network.
     */
    Handler handler = new DragListHandler(this);

    View loadingView, noNetworkView, noContentView;
    private DragRefreshListener refreshListener = new DragRefreshCallback(this);

    /**
     * Needs setContentView to have run, since each view is found by id in that layout.
     */
    private void initViews() {
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        titleView.setMode(createTitleMode());

        noNetworkView = findViewById(R.id.no_network_layout);
        TextView noNetworkText = (TextView) noNetworkView.findViewById(R.id.fail_desp_text);
        // The no-network text carries a link that runs RetryClickListener, and LinkMovementMethod
        // makes that link respond to taps.
        noNetworkText.setText(AppUtils.buildClickableLink(this, new RetryClickListener(this)));
        noNetworkText.setMovementMethod(LinkMovementMethod.getInstance());
        noNetworkView.setVisibility(View.GONE);

        loadingView = findViewById(R.id.loading);
        noContentView = findViewById(R.id.no_content_layout);
        noContentView.setVisibility(View.GONE);

        listView = (DragListView) findViewById(R.id.listview);
        // Called before the header and adapter are attached, so a subclass can set up the list
        // first.
        setupListView(listView);

        View headerView = getHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        adapter = createAdapter();
        assert (adapter != null);
        listView.setAdapter(adapter);
        // Pull-to-refresh is wired only when the intent extra allows it, and the extra defaults to
        // true.
        if (dragToRefreshEnabled) {
            listView.setonRefreshListener(refreshListener);
        }
        listView.setOnItemClickListener(getItemClickListener());
        listView.setOnItemLongClickListener(getItemLongClickListener());
        listView.setOutterScrollerListener(new LoadMoreScrollListener(this));
    }

    /**
     * Runs after initViews, so the adapter is created before items exists.
     */
    private void initData() {
        responseParser = (ResponseParser) ParserRegistry.getInstance().getRequest();
        networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
        items = new ArrayList<T>();
        if (AppUtils.isNetworkAvailable(this)) {
            loadData();
        } else {
            handler.sendEmptyMessage(16);
        }
    }

    /**
     * Overrided by subclass
     */
    protected void parseExtras(Bundle extras) {
    }

    /**
     * Overrided by subclass to make some DragListView setup
     */
    protected void setupListView(DragListView listView) {
    }

    public void appendItems(List<T> itemsAttach) {
        if (itemsAttach == null) {
            return;
        }
        items.addAll(itemsAttach);
    }

    public List<T> getItems() {
        // After onDestroy has nulled items, callers get a new empty list instead.
        if (items != null) {
            return items;
        } else {
            return new ArrayList<T>();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Overrided by subclass to return the headerView
     */
    protected View getHeaderView() {
        return null;
    }

    /**
     * Overrided by subclass to return top view if exists
     */
    protected View getTopView() {
        return null;
    }

    protected int getPageType() {
        return pageType;
    }

    /**
     * Overrided by subclass to set empty content description
     */
    protected String getEmptyText() {
        return getString(R.string.no_content_default);
    }

    protected AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getItemLongClickListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.base_drag_listview_layout, null);
        View topView = getTopView();
        if (topView != null) {
            LinearLayout.LayoutParams topLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topView.setLayoutParams(topLP);
            contentLayout.addView(topView);
        }
        setContentView(contentLayout);

        // A missing extra reads as 0 and throws, so each launch must pass a non-zero
        // EXTRA_PAGE_TYPE.
        pageType = getIntent().getIntExtra("com.lanneto.EXTRA_PAGE_TYPE", 0);
        if (pageType == 0) {
            throw new IllegalArgumentException("You MUST set pageType first!");
        }
        dragToRefreshEnabled = getIntent().getBooleanExtra("com.lanneto.EXTRA_NEED_DRAG_TO_REFRESH",
                true);
        // Runs before initViews, so hooks called during view setup can use values read from the
        // extras.
        parseExtras(getIntent().getExtras());

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are emptied and released, after which getItems returns a new empty list.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

}
