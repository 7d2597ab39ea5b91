package com.lanneto.http;

/**
 * A request that got no usable JSON answer; response is null when nothing was received.
 */
public class NetworkError extends Exception {
    public final NetworkResponse response;

    public NetworkError(NetworkResponse response) {
        this.response = response;
    }
}
