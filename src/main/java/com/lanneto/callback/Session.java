package com.lanneto.callback;

/**
 * 操作状态（Session）
 */
public interface Session {
    
}
