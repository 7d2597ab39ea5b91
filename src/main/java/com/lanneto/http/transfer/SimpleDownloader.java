/*
 * Public entry point: execute stores the request and listener, then runs the download on the
 * calling thread and returns when it finishes. Since execute blocks, cancel only takes effect when
 * called from another thread while it runs.
 */
package com.lanneto.http.transfer;

public class SimpleDownloader extends DownloadTask{




    public HttpResult execute(HttpRequest request, TransferListener listener){
        setRequest(request);
        setListener(listener);
        return start();
    }


    public void cancel() {
        stop();
    }
}
