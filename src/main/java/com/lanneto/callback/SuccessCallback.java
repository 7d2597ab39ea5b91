package com.lanneto.callback;

/**
 * 当处理操作成功时的回调方法
 */
public interface SuccessCallback<T> {
    /**
     * 处理结果
     * @param data
     */
    void onSuccess(T data);
}
