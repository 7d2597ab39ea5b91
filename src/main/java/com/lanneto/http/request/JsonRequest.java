/*
 * Sends one form-encoded POST through SimpleDownloader on whatever thread runs it, for example a
 * Preferences worker, and turns the result into either a JSONObject or a NetworkError. A request
 * that could not be executed (status 101) becomes ConnectError. An HTTP code other than 200
 * becomes ServerError, carrying the code and the body. A read that did not finish becomes a plain
 * NetworkError, and so does any exception, including a body that is not JSON. The outcome is then
 * posted to the main looper.
 */
package com.lanneto.http.request;

import android.os.Handler;
import android.os.Looper;

import com.lanneto.http.ConnectError;
import com.lanneto.http.ErrorListener;
import com.lanneto.http.NetworkError;
import com.lanneto.http.NetworkResponse;
import com.lanneto.http.ResponseListener;
import com.lanneto.http.ServerError;
import com.lanneto.http.transfer.HttpRequest;
import com.lanneto.http.transfer.HttpResult;
import com.lanneto.http.transfer.RequestMethod;
import com.lanneto.http.transfer.SimpleDownloader;

import org.apache.commons.httpclient.HttpStatus;
import org.json.JSONObject;

/**
 * POSTs a form body to url and hands the JSON object answered to the listener, or the failure to the
 * error listener, on the main thread. Either listener may be null.
 */
public class JsonRequest implements Runnable {
    private final String url;
    private final String formBody;
    private final ResponseListener<JSONObject> listener;
    private final ErrorListener errorListener;

    public JsonRequest(String url, String formBody, ResponseListener<JSONObject> listener,
            ErrorListener errorListener) {
        this.url = url;
        this.formBody = formBody;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Sends the request on the calling thread, then posts the outcome to the main thread.
     */
    @Override
    public void run() {
        JSONObject response = null;
        NetworkError error = null;
        try {
            HttpRequest request = new HttpRequest();
            request.setMethod(RequestMethod.Post);
            request.setUrl(url);
            request.getHeaders().put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            if (formBody != null) {
                request.setBody(formBody.getBytes("UTF-8"));
            }
            HttpResult result = new SimpleDownloader().execute(request, null);
            // Status 101 is checked before the HTTP code, since a request that never ran has no
            // real code. A 200 code with status 103, for example, still falls through to the
            // read-cut-short case.
            if (result.getStatus() == 101) {
                error = new ConnectError();
            } else if (result.getHttpStatusCode() != HttpStatus.SC_OK) {
                error = new ServerError(new NetworkResponse(result.getHttpStatusCode(), result.getData()));
            } else if (result.getStatus() != HttpStatus.SC_OK) {
                error = new NetworkError(null);
            } else {
                // A body that is not a JSON object throws here and is turned into a plain
                // NetworkError below. So does missing data.
                response = new JSONObject(new String(result.getData(), "UTF-8"));
            }
        } catch (Exception e) {
            error = new NetworkError(null);
        }
        // Final copies let the main-thread runnable read the outcome after the locals are out of
        // scope.
        final JSONObject ok = response;
        final NetworkError failed = error;
        // A Handler bound to the main looper lets run() be called from any thread while the
        // listeners still run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // At most one listener fires. If the listener for this outcome is null, nothing is
                // called.
                if (failed == null && listener != null) {
                    listener.onResponse(ok);
                } else if (failed != null && errorListener != null) {
                    errorListener.onErrorResponse(failed);
                }
            }
        });
    }
}
