/*
 * Builds the two result pages of the search screen and reacts to page switches. Each page is a
 * DragListView inflated from search_pager_layout. instantiateItem stores the page, its adapter and
 * its listeners on SearchActivity, so those activity fields stay null until the pager creates the
 * page. On selection, a tab whose keyword differs from the activity keyword is reset and searched
 * again; otherwise message 16 refreshes the empty view.
 */
package com.lanneto.find;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.R;
import com.lanneto.util.Logger;
import com.lanneto.profile.FriendListAdapter;
import com.lanneto.view.DragListView;

/**
 * Pager with two fixed pages: 0 holds lanneto results and 1 holds user results. It also listens
 * for page changes.
 */
class SearchPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Shared with the listeners this adapter creates, which reach the activity's lists, tabs and
     * search through it.
     */
    final SearchActivity activity;
    private LayoutInflater inflater;
    
    public SearchPagerAdapter(SearchActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void onPageSelected(int position) {
        Logger.info("SearchActivity", "hzd, onPageSelected: " + position);
        // Set before anything else, because the handling of message 16 reads currentTab to choose
        // which list to check.
        activity.currentTab = position;
        SearchTab tab = activity.tabs.get(activity.currentTab);
        // A tab holding a different keyword is stale, so it is reset and fetched again; a matching
        // tab only updates the empty view.
        if(!tab.keyword.equals(activity.keyword)) {
            activity.resetTab();
            activity.search(activity.keyword);
        } else {
            activity.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at two pages; getPageTitle falls back to the position number when tabs holds fewer
        // entries.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < activity.tabs.size()) {
            SearchTab tab = activity.tabs.get(position);
            return tab.title;
        } else {
            // Fallback title; for example, position 1 with a single tab gives "1".
            return "" + position;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.info("SearchActivity", "hzd, current position: " + position);
        // Inflated with a null parent and added by hand; destroyItem removes the same view, and
        // isViewFromObject works because the page view is its own key.
        DragListView listView = (DragListView)inflater.inflate(R.layout.search_pager_layout, null);
        container.addView(listView);
        switch (position) {
        case 0:
            // A recreated page installs a new list view and a new HotLannetoAdapter on the
            // activity, replacing the earlier references.
            activity.lannetoListView = listView;
            // lannetoAttentionManager is passed in as the AttentionManager that handles relation
            // clicks.
            activity.lannetoAdapter = new HotLannetoAdapter(activity, activity.lannetoAttentionManager);
            activity.lannetoListView.setAdapter(activity.lannetoAdapter);
            SearchTab lannetoTab = activity.tabs.get(position);
            // The scroll listener gets this tab, so its loading flag is the same one
            // SearchResponseCallback clears.
            activity.lannetoListView.setOutterScrollerListener(new PagerScrollListener(this, lannetoTab));
            activity.lannetoListView.setOnItemClickListener(new PagerItemClickListener(this));
            break;
        case 1:
            activity.userListView = listView;
            // Only the user page sets a divider color and height here.
            activity.userListView.setDivider(activity.getResources().getDrawable(
                    R.color.divider_color));
            activity.userListView.setDividerHeight(activity.getResources().getDimensionPixelSize(
                    R.dimen.drag_listview_divider_line_height));
            activity.userAdapter = new FriendListAdapter(activity, activity.userAttentionManager);
            activity.userListView.setAdapter(activity.userAdapter);
            SearchTab userTab = activity.tabs.get(position);
            activity.userListView.setOutterScrollerListener(new ListScrollListener(this, userTab));
            activity.userListView.setOnItemClickListener(new ProfileItemClickListener(this));
            break;
        }
        return listView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
