package com.lanneto.callback;

/**
 * 分发者（Provider）
 */
public interface Provider {
    
    /**
     * 获取操作状态（Session）
     */
    Session getSession();
    
    /**
     * 获取请求（Request）
     */
    Request getRequest();
    
    /**
     * 获取载荷（Payload）
     */
    Payload getPayload();
    
}
