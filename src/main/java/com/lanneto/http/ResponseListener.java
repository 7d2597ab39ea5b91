package com.lanneto.http;

/**
 * Receives a request's parsed response on the main thread.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
