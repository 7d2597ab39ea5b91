package com.lanneto.callback;

/**
 * 请求 （Request）
 */
public interface Request {
    
}
