/*
 * Runs download jobs on a single-thread executor, so submitted tasks download one at a time, in
 * the order they were submitted. The tasks map, keyed by vid, supplies the item each TaskRunnable
 * reads when it is built and blocks duplicate submissions. runnables tracks queued or running jobs
 * so they can be stopped or forgotten by id. Every method that changes state is synchronized on
 * the pool.
 */
package com.lanneto.download2;

import android.content.Context;

import com.lanneto.util.Logger;
import com.lanneto.download.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskPool
{
    //单例模式，只允许有一个线程池
    private static TaskPool instance = null;
    //线程池的唯一锁
    private static final Object lock = new Object();
    //所有的下载任务列表，用于记载所有的下载任务
    HashMap<Long, DownloadItem> tasks;
    //所有执行的线程都会被记录在这个列表中，以方便操作
    private ArrayList<TaskRunnable> runnables;
    //任务执行器，这个线程池只有一个线程，所有的下载任务是严格按照顺序进行下载的
    private ExecutorService executor;

    private TaskPool(Context context) {
        tasks = new HashMap<Long, DownloadItem>();
        runnables = new ArrayList<TaskRunnable>();
        // With one thread, a second submitted task waits until the first one's run() returns.
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * 对外唯一的获取线程池的方法
     * @param context
     * @return
     */
    public static TaskPool getInstance(Context context) {
        if (instance == null) {
            synchronized(lock) {
                instance = new TaskPool(context);
            }
        }

        return instance;
    }

    /**
     * 停止所有的任务
     */
    public synchronized void stopAll() {
        Logger.info("trying to stop all tasks");
        // Clearing the map lets the same vids be submitted again later.
        tasks.clear();

        // Each removed runnable is stopped. A queued one skips its download when it runs, and a
        // running one gets its transfer cancelled.
        while (runnables.size() != 0) {
            TaskRunnable r = runnables.remove(0);
            r.stop();
        }
    }
    /**
     * 停止某一个下载任务（通过任务的ID）
     * @param id
     */
    public synchronized void stopTask(long id) {
        Logger.info("trying to stop task ID:" + id);

        // The vid is removed even when no runnable matches, so it can be submitted again.
        tasks.remove(id);

        TaskRunnable runnable = null;
        //从执行线程列表中找到对应id的线程，并将其从列表中去除
        for (int i = 0; i < runnables.size(); i++) {
            // id is a primitive long, so the Long taskId is unboxed and compared by value.
            if (id == runnables.get(i).taskId) {
                runnable = runnables.get(i);
                runnables.remove(i);
                break;
            }
        }
        //停止这个任务的执行
        if (runnable != null) {
            runnable.stop();
        } else {
            Logger.debug("can not get the Task ID:" + id);
        }
    }
    /**
     * 往线程池提交一个任务
     * @param task
     */
    public synchronized void submitTask(DownloadItem task) {
        // This duplicate check is what keeps repeated scheduling passes from queueing the same vid
        // twice.
        if (!tasks.containsKey(task.vid)) {
            // The put must come before new TaskRunnable, because its constructor reads the item
            // from this map.
            tasks.put(task.vid, task);
            TaskRunnable r = new TaskRunnable(this, task.vid);
            runnables.add(r);
            executor.submit(r);
            Logger.info("Task ID:" + task.vid + "is submitted");
        } else {
            Logger.info("Task ID:" + task.vid + "already exits");
        }
    }
    /**
     * 从列表中删除一个任务，这个任务还会继续执行节下来的操作
     * @param id
     */
    public synchronized void removeTask(Long id) {
        tasks.remove(id);
        for (int i = 0; i < runnables.size(); i++) {
            // Here id is a Long, so equals compares values where == would compare object
            // references.
            if (id.equals(runnables.get(i).taskId)) {
                runnables.remove(i);
                break;
            }
        }
    }

    /**
     * 从列表中删除一个已完成的任务
     * @param id
     */
    public synchronized void dropTask(Long id) {
        // Same steps as removeTask. The manager calls this one when deleting finished tasks.
        tasks.remove(id);
        for (int i = 0; i < runnables.size(); i++) {
            if (id.equals(runnables.get(i).taskId)) {
                runnables.remove(i);
                break;
            }
        }
    }
}
