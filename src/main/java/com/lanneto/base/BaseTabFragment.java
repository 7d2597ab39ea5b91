package com.lanneto.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.util.Logger;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.TitleBar;

/**
 * Tab fragment base. Subclasses build the tab view and title mode, and the select, unselect,
 * reselect and lazy-load hooks do nothing by default.
 */
public abstract class BaseTabFragment extends BaseFragment {
    protected String tag;
    /**
     * Used only by the onCreateView log. onResume and onDestroy log with tag, which this class never assigns.
     */
    private final String logTag = "com.lanneto.base.TabFragment";
    private TagsFragment listener;
    protected TitleBar titleMode;
    protected ButtomTagBarView tagBarView;

    abstract public View createTabView(Context context, LayoutInflater layoutInflater,
            View parentView);

    abstract public TitleBar createTitleMode(Context context);

    protected void onLazyLoad() {

    }

    protected void onTabUnselected(View tabView) {

    }

    protected void onTabReselected(View tabView) {

    }

    protected void onTabSelected(View tabView) {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.error(logTag, "onCreateView");
        // Logs and defers entirely to the superclass, so createTabView is not called from
        // here.
        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "onResume...");
    }

    @Override
    public void onDestroy() {
        Logger.error(tag, "onDestroy");
        super.onDestroy();
    }

    /**
     * Package-private, so only classes in com.lanneto.base can set the listener.
     */
    void setListener(TagsFragment l) {
        this.listener = l;
    }

}
