/*
 * Lets the download manager tell the UI when its queues, its paused flag or one task's state
 * change, or when all downloads are done.
 */
package com.lanneto.download2;

//这个回调的目的是在下载队列发生变化的时候通知相关的类
public interface ManagerCallback
{
    //未完成的队列列表有变化时的回调
    public abstract void onTasksChanged();

    //当下载队列发生暂停和启动的时候会进行通知
    public abstract void onPausedChanged();

    //某一个任务发生状态变化（例如：正在执行下载任务）的时候，会回调这个方法，index参数指定了任务的序号
    public abstract void onTaskStateChanged(int index);

    /**
     * Fired on handler message 4101, before another scheduling pass.
     */
    public abstract void onAllDone();
}
