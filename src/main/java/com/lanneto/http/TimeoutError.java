package com.lanneto.http;

/**
 * The request timed out.
 */
public class TimeoutError extends NetworkError {
    public TimeoutError() {
        super(null);
    }
}
