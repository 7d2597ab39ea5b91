/*
 * Cancels a runnable's HTTP transfer on its own thread, so stop() returns without waiting for the
 * cancel.
 */
package com.lanneto.download2;

import com.lanneto.util.Logger;

class StopThread extends Thread
{
    final TaskRunnable runnable;

    StopThread(TaskRunnable runnable)
    {
        super();
        this.runnable = runnable;
    }

    public void run()
    {
        Logger.info("Task ID:" + runnable.taskId + "trying to http stop");
        runnable.httpTask.cancel();
    }
}
