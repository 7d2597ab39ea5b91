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
    public void onActivityResult(int m, int n, Intent intent) {
        super.onActivityResult(m, n, intent);
        
        switch (m) {
        case 100:
            propellorView.retract();
            break;
        }
    }
    
    protected void addPublisherEntry(Context context, LayoutInflater inflater) {
        View w = inflater.inflate(R.layout.publisher_enter, null);
        w.setOnClickListener(new AddPublisherClickListener(this));
        tabBar.addView(w);
    }
    
    protected void addTab(BaseTabFragment f, Context context, final String m, LayoutInflater inflater) {
        if (fragments == null) {
            fragments = new LinkedHashMap<String, BaseTabFragment>();
        }
        fragments.put(m, f);
        
        View w = f.createTabView(context, inflater, tabBar);
        
        if (w == null) {
            w = createDefBarView(context, inflater, tabBar, m);
        }

        f.setListener(this);
        w.setTag(m);
        tabBar.addView(w);
        
        if (tagClickListener == null) {
            tagClickListener = new TagClickListener(this);
        }
        w.setOnClickListener(tagClickListener);
    }
    
    private View createDefBarView(Context context, LayoutInflater inflater, View g, String m) {
        Logger.debug(logTag , "xyz, createDefBarView....tag=" + m);
        TextView t = new TextView(context);
        t.setText(m);
        return t;
    }
    
    public void resetTab(String m) {
        if (tabBar != null) {
            View w = tabBar.findViewWithTag(m);
            if (w != null) {
                ((ButtomTagBarView) w).showRedPoint();
            }
        }
        
        BaseTabFragment f = fragments.get(m);
        if (f != null && f.isAdded()) {
            f.onLazyLoad();
        }
    }
    
    public void selectTag(String m) {
        if (TextUtils.isEmpty(m)) throw new NullPointerException();
        switchTo(m, tabBar.findViewWithTag(m));
    }
    
    private void switchTo(String m, View g) {
        BaseTabFragment f = fragments.get(m);
        if (f == null) throw new IllegalAccessError("has no tag in tab group!");
        
        hideCurrentTag();

        FragmentTransaction x = getFragmentManager().beginTransaction();
        
        if (!TextUtils.isEmpty(currentTag)) {
            Logger.error(logTag, "hide + currentTag = " + currentTag);
            x.hide(fragments.get(currentTag));
        }
        
        if (!f.isAdded()) {
            Logger.error(logTag, "!--isAdd");
            x.add(R.id.tab_fragment, f);
        } else {
            Logger.error(logTag, "isAdd");
            x.show(f);
        }
        
        int commitRet = x.commitAllowingStateLoss();
        Logger.error(logTag, "commitAllowingStateLoss over return = " + commitRet);
        
        currentTag = m;
        
        TitleBar b = null;
        if (f.titleMode == null) {
            b = f.createTitleMode(getActivity());
        } else {
            b = f.titleMode;
        }
        
        if (b != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setMode(b);
        } else {
            titleView.setVisibility(View.GONE);
        }
        
        f.onTabSelected(g);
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
