/*
 * Receives a ScrollState value whenever a list's scroll state changes.
 */
package com.lanneto.view;

/**
 * 用于响应列表滚动状态的监听器;
 */
public interface ScrollStateListener {

    public void onScrollStateChanged(ScrollState scrollState);
}
