package com.lanneto.view;

/**
 * Called by DragListView when a pull passes the threshold and is released.
 */
public interface DragRefreshListener {

    void onRefresh();
}
