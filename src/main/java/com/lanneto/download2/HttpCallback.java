/*
 * Passes transfer events from the HTTP downloader into the DownloadItem held by one TaskRunnable.
 * onStart fills in the total size once it is known. onData and onFinish update the state, progress
 * and speed, then call onDownloadFinished, which posts a copy of the item to the manager's
 * handler.
 */
package com.lanneto.download2;

import com.lanneto.util.Logger;
import com.lanneto.http.transfer.DownloadTask;
import com.lanneto.http.transfer.HttpRequest;
import com.lanneto.http.transfer.HttpResult;
import com.lanneto.http.transfer.TransferListener;

class HttpCallback implements TransferListener
{
    final TaskRunnable runnable;

    HttpCallback(TaskRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onStart(DownloadTask downloadTask, HttpRequest request, long size)
    {
        Logger.info("Task ID:" + runnable.taskId + " onStart size:" + size);
        // A totalSize of 0 means the size is not known yet. The sum treats size as the bytes left
        // after downloadedSize. For example, 300 bytes already downloaded plus a size of 700 gives
        // a total of 1000.
        if(runnable.task.totalSize == 0L)
        {
            runnable.task.totalSize = runnable.task.downloadedSize + size;
            // Passing null only works because the singleton already exists, created earlier with a
            // real context.
            DownloadManager.getInstance(null).postSizeUpdate(runnable.task);
        }
    }

    @Override
    public void onProgress(DownloadTask downloadTask, HttpRequest request, long current, long total)
    {
    }

    @Override
    public void onFinish(DownloadTask downloadTask, HttpRequest request, HttpResult result, int resultCode)
    {
        runnable.task.downloadState = resultCode;
        Logger.info("Task ID:" + runnable.taskId + " onResult resultCode:" + resultCode);
        runnable.onDownloadFinished();
    }

    @Override
    public void onData(DownloadTask downloadTask, HttpRequest request, byte[] data, long length, long current, long total, double speed)
    {
        // Each chunk adds its length to downloadedSize and also goes through onDownloadFinished,
        // so the handler gets a result message for every chunk.
        runnable.task.downloadState = downloadTask.getState();
        runnable.task.downloadedSize = runnable.task.downloadedSize + length;
        runnable.task.speed = speed;
        runnable.onDownloadFinished();
    }
}
