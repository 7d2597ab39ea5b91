package com.lanneto.callback;

/**
 * 当处理操作失败时的回调方法
 */
public interface FailureCallback<T> extends SuccessCallback<T> {
    /**
     * 处理失败
     */
    void onFailure(int errType, String errDesc);
}
