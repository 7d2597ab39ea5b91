/*
 * Error listener that only writes a fixed debug line under the given tag; the error's details are
 * not logged and nobody else is told.
 */
package com.lanneto.network;

import com.lanneto.util.Logger;
import com.lanneto.http.ErrorListener;
import com.lanneto.http.NetworkError;

class ErrorLogListener implements ErrorListener {
    final NetworkManager manager;
    final String tag;

    ErrorLogListener(NetworkManager nm, String t) {
        manager = nm;
        tag = t;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        Logger.debug(tag, "hzd, volley error!");
    }
}
