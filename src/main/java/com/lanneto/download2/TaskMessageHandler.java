/*
 * Applies the manager's messages on one thread. 4097 is sent after tasks are loaded, 4098 carries
 * a task result, 4099 a newly known total size, 4100 requests a scheduling pass, 4101 means all
 * done, and 4102 finalizes a file by name. Scheduling runs as a loop: every finished task, every
 * rescheduled error and every all-done message posts another 4100. Each 4100 submits the first
 * pending task when the manager is not paused and the network allows it.
 */
package com.lanneto.download2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.util2.StorageUtil;
import com.lanneto.download.DownloadItem;

/**
 * Runs on the Looper thread that called start(); all list changes driven by messages happen there.
 */
class TaskMessageHandler extends Handler
{
    final DownloadManager manager;

    TaskMessageHandler(DownloadManager manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Tasks loaded from the database
        case 4097:
            manager.notifyTasksChanged();
            manager.scheduleDownload(false);
            break;
        // Result of a download task
        case 4098:
        {
            // obj is a new DownloadItem copied from the running task, not the queued instance.
            // notifyTaskChanged and remove find it through the list's equality checks.
            DownloadItem downloadItem = (DownloadItem)message.obj;
            manager.notifyTaskChanged(downloadItem);
            if(downloadItem.downloadState == 4)
            {
                // The item moves to the finished list before it is removed from the unfinished
                // list. The scheduling pass is posted next, and the database update and file
                // finalize follow. Listeners are called last.
                manager.addFinishedTask(downloadItem);
                manager.unfinishedTasks.remove(downloadItem);
                manager.notifyTasksChanged();
                manager.scheduleDownload(false);
                manager.database.updateDownloadState(downloadItem.vid, downloadItem.downloadState);
                DownloadPaths.finalizeDownload(downloadItem.fileName);
                for(int i = 0; i < manager.taskListeners.size(); i++)
                    manager.taskListeners.get(i).onTaskFinished(downloadItem.vid);
            } else
            if(downloadItem.downloadState == 5)
            {
                Logger.info(downloadItem.toString() + "has net error");
                downloadItem.downloadState = 5;
                // When storage is low, only a toast is shown and no 4100 is posted. Otherwise the
                // queue is rescheduled with network hints turned on.
                if(StorageUtil.isLowSpace())
                    AppUtils.showToast("\u5B58\u50A8\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u8BF7\u5220\u9664\u6587\u4EF6\u91CA\u653E\u7A7A\u95F4", Toast.LENGTH_LONG);
                else
                    manager.scheduleDownload(true);
            }
            break;
        }
        // Total size of a task is known
        case 4099:
        {
            DownloadItem downloadItem = (DownloadItem)message.obj;
            manager.database.updateTotalSize(downloadItem.vid, downloadItem.totalSize);
            manager.notifyTaskChanged(downloadItem);
            Logger.info(downloadItem.toString() + "update the total size");
            break;
        }
        // Schedule the next download, arg1 == 1 shows the network hints
        case 4100:
        {
            DownloadItem nextTask = manager.nextPendingTask();
            int showNetworkInfo = message.arg1;
            int allowance = manager.getNetworkAllowance();
            // When hints are requested and the network is not usable (allowance 0 on mobile with
            // the setting off, or -1 with no connection), a toast is shown and nothing is
            // submitted.
            if(showNetworkInfo == 1 && allowance != 1)
            {
                if(allowance == 0)
                    AppUtils.showToast("2G/3G\u4E0B\u65E0\u6CD5\u4E0B\u8F7D\uFF0C\u8BF7\u5207\u6362\u5230Wifi\u7F51\u7EDC", Toast.LENGTH_LONG);
                else
                if(allowance == -1)
                    AppUtils.showToast("\u65E0\u7F51\u7EDC\u8FDE\u63A5\uFF0C\u8BF7\u6253\u5F00Wifi\u8FDE\u63A5", Toast.LENGTH_LONG);
                break;
            }
            // TaskPool ignores a vid it already holds, so repeated 4100 messages do not queue the
            // running task a second time.
            if(!manager.paused.get() && allowance == 1 && nextTask != null)
            {
                manager.taskPool.submitTask(nextTask);
                Logger.info(nextTask.toString() + "has been select to download");
            }
            break;
        }
        case 4101:
            manager.notifyAllDone();
            manager.scheduleDownload(false);
            break;
        case 4102:
            // Here obj is a file name, not a DownloadItem.
            DownloadPaths.finalizeDownload((String)message.obj);
            break;
        default:
            break;
        }
    }
}
