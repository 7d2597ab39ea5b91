package com.lanneto.view;

/**
 * 列表视图滚动状态常量;
 * IDLE-空闲状态;
 * TOUCH_SCROLL-手指拖动滚动状态;
 * FLING-手指离开后的滚动;
 */
public enum ScrollState {
    SCROLL_STATE_IDLE,

    /**
     * Set by onScroll while a finger drags the list.
     */
    SCROLL_STATE_TOUCH_SCROLL,

    SCROLL_STATE_FLING
}
