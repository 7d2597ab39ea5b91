package com.lanneto.http;

/**
 * Receives a request's transport error on the main thread.
 */
public interface ErrorListener {
    void onErrorResponse(NetworkError error);
}
