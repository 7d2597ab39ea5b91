package com.lanneto.http;

/**
 * The server could not be reached.
 */
public class ConnectError extends NetworkError {
    public ConnectError() {
        super(null);
    }
}
