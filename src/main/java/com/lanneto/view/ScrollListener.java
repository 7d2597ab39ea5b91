package com.lanneto.view;

import android.widget.AbsListView;

/**
 * Scroll callbacks that DragListView passes on from its own scroll listener.
 */
public interface ScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
