/*
 * Hosts a tab bar in which each tab maps, by a string tag, to a BaseTabFragment shown in one
 * container, plus a publisher entry that opens a selection screen. addTab registers a fragment and
 * its view under a tag. Clicks go through a shared TagClickListener to selectTag, whose switchTo
 * hides the current fragment, adds or shows the new one and sets the title bar. addTab needs the
 * views bound in onCreateView, and it must run before selectTag or resetTab, which read the map.
 */
package com.lanneto.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.Logger;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.PropellorView;
import com.lanneto.view.TitleBar;

import java.util.LinkedHashMap;
import java.util.Map;

public class TagsFragment extends BaseFragment{
    
    private ViewGroup tabBar;
    
    private ViewGroup tagBarLayout;
    
    private View rootView;
    
    /**
     * Insertion-ordered map from tag to fragment, created by the first addTab call; adding a
     * repeated tag replaces the earlier fragment in the map.
     */
    Map<String, BaseTabFragment> fragments;
    
    String currentTag;

    PropellorView propellorView;
    
    public CommonTitleView titleView;
    
    private TagClickListener tagClickListener;
    
    final public String logTag = "TagsFragment";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_fragment, container, false);
        tagBarLayout = (ViewGroup) rootView.findViewById(R.id.tab_bar_layout);
        tabBar = (ViewGroup) rootView.findViewById(R.id.tab_bar);
        titleView = (CommonTitleView) rootView.findViewById(R.id.tab_title);
        propellorView = (PropellorView) rootView.findViewById(R.id.propeller_layout);
        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        
        switch (requestCode) {
        // Matches the request code used in PublisherAnimatorListener; the propeller view is
        // retracted whatever the result code is, including a cancelled selection.
        case 100:
            propellorView.retract();
            break;
        }
    }
    
    protected void addPublisherEntry(Context context, LayoutInflater inflater) {
        View entryView = inflater.inflate(R.layout.publisher_enter, null);
        entryView.setOnClickListener(new AddPublisherClickListener(this));
        tabBar.addView(entryView);
    }
    
    protected void addTab(BaseTabFragment f, Context context, final String tag, LayoutInflater inflater) {
        if (fragments == null) {
            fragments = new LinkedHashMap<String, BaseTabFragment>();
        }
        fragments.put(tag, f);
        
        // When the fragment supplies no tab view, a plain TextView showing the tag text is used
        // instead.
        View tabView = f.createTabView(context, inflater, tabBar);
        
        if (tabView == null) {
            tabView = createDefBarView(context, inflater, tabBar, tag);
        }

        f.setListener(this);
        // The tag stored on the view is how TagClickListener, selectTag and resetTab find this tab
        // again.
        tabView.setTag(tag);
        tabBar.addView(tabView);
        
        if (tagClickListener == null) {
            tagClickListener = new TagClickListener(this);
        }
        tabView.setOnClickListener(tagClickListener);
    }
    
    private View createDefBarView(Context context, LayoutInflater inflater, View parent, String tag) {
        Logger.debug(logTag , "xyz, createDefBarView....tag=" + tag);
        TextView textView = new TextView(context);
        textView.setText(tag);
        return textView;
    }
    
    /**
     * Shows the red point on the tab's view, which must be a ButtomTagBarView for the cast to
     * work. It calls onLazyLoad only on a fragment that is already added. fragments must be
     * non-null, so addTab must have run first.
     */
    public void resetTab(String tag) {
        if (tabBar != null) {
            View tabView = tabBar.findViewWithTag(tag);
            if (tabView != null) {
                ((ButtomTagBarView) tabView).showRedPoint();
            }
        }
        
        BaseTabFragment f = fragments.get(tag);
        if (f != null && f.isAdded()) {
            f.onLazyLoad();
        }
    }
    
    public void selectTag(String tag) {
        if (TextUtils.isEmpty(tag)) throw new NullPointerException();
        switchTo(tag, tabBar.findViewWithTag(tag));
    }
    
    private void switchTo(String tag, View tabView) {
        BaseTabFragment f = fragments.get(tag);
        // An unknown tag stops here, before the current tab is touched, so the visible state stays
        // unchanged.
        if (f == null) throw new IllegalAccessError("has no tag in tab group!");
        
        // The old tab's onTabUnselected runs first, while currentTag still names it.
        hideCurrentTag();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        
        // The old fragment is hidden rather than removed, so its views and state persist for the
        // next time it is shown.
        if (!TextUtils.isEmpty(currentTag)) {
            Logger.error(logTag, "hide + currentTag = " + currentTag);
            transaction.hide(fragments.get(currentTag));
        }
        
        // A fragment is added to the container only on its first selection; later selections just
        // show it again.
        if (!f.isAdded()) {
            Logger.error(logTag, "!--isAdd");
            transaction.add(R.id.tab_fragment, f);
        } else {
            Logger.error(logTag, "isAdd");
            transaction.show(f);
        }
        
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, accepting that the change can be lost on restore.
        int commitRet = transaction.commitAllowingStateLoss();
        Logger.error(logTag, "commitAllowingStateLoss over return = " + commitRet);
        
        // Calling selectTag with the current tag repeats the hide and show on the same fragment;
        // TagClickListener avoids this by calling onTabReselected instead.
        currentTag = tag;
        
        TitleBar titleBar = null;
        // A fragment's cached titleMode is preferred; otherwise one is built, and a null result
        // hides the title view for this tab.
        if (f.titleMode == null) {
            titleBar = f.createTitleMode(getActivity());
        } else {
            titleBar = f.titleMode;
        }
        
        if (titleBar != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setMode(titleBar);
        } else {
            titleView.setVisibility(View.GONE);
        }
        
        f.onTabSelected(tabView);
    }
    
    private void hideCurrentTag() {
        BaseTabFragment f = fragments.get(currentTag);
        if (f != null) {
            f.onTabUnselected(tabBar.findViewWithTag(currentTag));
        }
    }
    
    private void releaseMemory() {
        
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        releaseMemory();
    }
    
}
