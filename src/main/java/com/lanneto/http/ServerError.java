package com.lanneto.http;

/**
 * The server answered with an HTTP status other than 200.
 */
public class ServerError extends NetworkError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
