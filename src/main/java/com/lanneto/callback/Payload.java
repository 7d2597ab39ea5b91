package com.lanneto.callback;

/**
 * 载荷（Payload）
 */
public interface Payload {
    
}
