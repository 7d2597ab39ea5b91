/*
 * Maps a failed request to a numeric failure code and reports it to the caller's FailureCallback
 * with no message.
 */
package com.lanneto.network;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.Logger;
import com.lanneto.http.ConnectError;
import com.lanneto.http.ErrorListener;
import com.lanneto.http.NetworkError;
import com.lanneto.http.NetworkResponse;
import com.lanneto.http.ServerError;
import com.lanneto.http.TimeoutError;

class ErrorCallback implements ErrorListener {
    final NetworkManager manager;
    final FailureCallback callback;

    ErrorCallback(NetworkManager nm, FailureCallback cb) {
        manager = nm;
        callback = cb;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        NetworkResponse response = error.response;
        // When the error carries no response, -1 is logged in place of the status code.
        Logger.warn("hzd, statusCode=" + (response != null ? response.statusCode : -1));

        // Map the error type to a failure code
        int errCode = 16;
        // A ConnectError gives 1, a ServerError 2 and a TimeoutError 3; any other NetworkError
        // keeps 16.
        if (error instanceof ConnectError) {
            errCode = 1;
        } else if (error instanceof ServerError) {
            errCode = 2;
        } else if (error instanceof TimeoutError) {
            errCode = 3;
        }

        if (callback != null) {
            // The message argument is always null, so callers get only the code.
            callback.onFailure(errCode, null);
        }
    }
}
