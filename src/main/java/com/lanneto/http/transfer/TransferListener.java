/*
 * Callbacks for one download: onStart when the length is known, onData per chunk, onProgress for
 * multipart upload progress, and onFinish at the end with state 4, 3 or 5.
 */
package com.lanneto.http.transfer;

public interface TransferListener {


    void onStart(DownloadTask task, HttpRequest request, long contentLength);

    void onProgress(DownloadTask task,HttpRequest request,long total, long current);

    void onFinish(DownloadTask task, HttpRequest request, HttpResult response, int state);

    void onData(DownloadTask task, HttpRequest request,byte[] data,long length,long total, long current,double speed);

}
