package com.lanneto.view;

/**
 * 回调函数接口;
 */
public interface Callback {

    /**
     * 触发函数;
     */
    public void onTrigger();
}
