/*
 * Represents one queued download for a vid. run() starts a GET request that writes into the temp
 * file from downloadedSize onward, unless the runnable was stopped or the manager is paused.
 * HttpCallback reports back through onDownloadFinished, which posts a copy of the item to the
 * manager. stop() sets a flag and cancels any live transfer on a StopThread.
 */
package com.lanneto.download2;

import com.lanneto.util.Logger;
import com.lanneto.http.transfer.HttpRequest;
import com.lanneto.http.transfer.RequestMethod;
import com.lanneto.http.transfer.SimpleDownloader;
import com.lanneto.download.DownloadItem;

class TaskRunnable implements Runnable
{
    Long taskId;
    SimpleDownloader httpTask;
    private boolean stopped;
    DownloadItem task;
    final TaskPool pool;

    public TaskRunnable(TaskPool pool, Long id)
    {
        super();
        this.pool = pool;
        httpTask = null;
        stopped = false;
        taskId = id;
        // Read once here. Because TaskPool puts the item into its map before building the
        // runnable, clearing that map later does not affect it.
        task = pool.tasks.get(taskId);
    }

    public void stop()
    {
        Logger.info("Task ID:" + taskId + "trying to stop");
        // The flag is only checked before execute. Once the transfer is running, stopping goes
        // through httpTask.cancel.
        stopped = true;
        if(httpTask != null)
            (new StopThread(this)).start();
    }

    public void onDownloadFinished()
    {
        // State 4 with mismatched sizes, for example 900 of 1000 bytes, is only logged and not
        // posted, so the handler never moves the task to finished.
        if(task.downloadState == 4 && task.downloadedSize != task.totalSize)
        {
            Logger.debug("download state is OK but the size is not right video name:" + task.toString());
        } else
        {
            // On state 5 the pool forgets the vid, so a later scheduling pass can submit it again.
            if(task.downloadState == 5)
                pool.removeTask(taskId);
            // A copy is posted so the handler reads a snapshot while this thread keeps updating
            // task.
            DownloadItem downloadItem = new DownloadItem(task);
            DownloadManager.getInstance(null).postTaskFinished(downloadItem);
        }
    }

    public void run()
    {
        Logger.info("Task Prepare Running ID:" + taskId);
        if(!stopped && !DownloadManager.getInstance(null).isPaused())
        {
            Logger.info("Task Running ID:" + taskId);
            httpTask = new SimpleDownloader();
            HttpRequest request = new HttpRequest();
            request.setMethod(RequestMethod.Get);
            request.setUrl(task.downloadUrl);
            request.setFilePath(DownloadPaths.getTempFilePath(task.fileName));
            // Resumes from the bytes already downloaded, which is 0 for a new task.
            request.setRangeStart(task.downloadedSize);
            // Checked again because stop() may have been called while the request was being built.
            if(!stopped)
            {
                httpTask.execute(request, new HttpCallback(this));
                Logger.info("Task ID:" + taskId + " run finished");
            } else
            {
                Logger.info("Task ID:" + taskId + " stopped 1");
            }
        } else
        {
            Logger.info("Task ID:" + taskId + " stopped 2");
        }
    }
}
