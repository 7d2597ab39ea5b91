package com.lanneto.download2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanneto.util.Logger;
import com.lanneto.download.DownloadItem;
import com.lanneto.download.NetworkChangeReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 下载管理器，主要完成的功能是维护一个下载队列，包括一个未完成的队列和一个已经完成的队列，同时对下载任务进行调度。
 * 下载管理器会暴露下载队列的操作接口将任务暂停，开始，删除等操作转为下载
 * 任务的最小粒度上，对于所有的下载任务的操作都是转换为对每个下载任务的操作。所有对下载队列的访问都是通过下载
 * 管理器进行。
 */

public class DownloadManager
{
	/*
	 * 单例模式，下载队列的实例，每次只能有一个下载队列的实例
	 */
	private static volatile DownloadManager instance = null;

	/*
	 * 对完成的任务列表和未完成的任务列,所有的任务列表，已完成的任务，未完成的任务，都是通过这两个列表进行维护
	 */
	private ArrayList<DownloadItem> finishedTasks;
	ArrayList<DownloadItem> unfinishedTasks;
	/*
	 * 上下文
	 */
	private Context context;
	/*
	 * 回调接口，必须要在任务的操作有变的时候，执行接口中的操作
	 */
	private ManagerCallback callback;
	/*
	 * 数据库对象，对数据库的操作通过这个对象
	 */
	DownloadDao database;
	/*
	 * 任务池对象，所有任务的运行，停止等都是通过线程池来执行
	 */
	TaskPool taskPool;
	/*
	 * handler是用来接收下载任务发送的消息的，对任务的调度和状态更新都在handler中处理
	 */
	Handler handler;
	/*
	 * 该列表是任务完成的监听者
	 */
	List<TaskListener> taskListeners;
	/*
	 * 表示是否暂停状态，如果暂停状态为真，则表示任务队列中的所有任务都已经暂停
	 */
	final AtomicBoolean paused = new AtomicBoolean(false);
	/*
	 * 监听网络变化广播
	 */
	private NetworkChangeReceiver networkReceiver;
	/*
	 * 网络类型管理器
	 */
	private ConnectivityManager connectivityManager;
	/*
	 * 偏好管理器，存储配置
	 */
	private SharedPreferences preferences;
	/*
	 * 偏好监听者，偏好只弱引用它，所以由这里持有
	 */
	private PreferenceListener preferenceListener;
	/*
	 * 唯一的锁，用来确保单例
	 */
	private static final Object lock = new Object();	
	/**
	 * Get the singleton instance
	 * 单例模式，获取下载队列的唯一实例
	 * @param context
	 * @return
	 */
	public static DownloadManager getInstance(Context context)
	{
		// The context is used only on the first call. Later callers, including those passing null,
		// get the existing instance, so it must already have been created.
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
					instance = new DownloadManager(context);
			}
		}
		
		return instance;
	}
	/**
	 * add a task to the finished list
	 * @param task
	 */
	final void addFinishedTask(DownloadItem task)
	{
		// Keeps the finished list free of duplicates when the same task is reported finished more
		// than once; the check uses DownloadItem equality.
		if (!finishedTasks.contains(task)) {
			finishedTasks.add(task);
		}
	}
	private int indexOfUnfinishedTask(DownloadItem task)
	{
		return unfinishedTasks.indexOf(task);
	}
	
	/**
	 * Query current connected network type
	 * @return "1" WIFI, "-1" none, "0" mobile.
	 */
	private int getConnectionType()
	{
		// Returns the first CONNECTED mobile or wifi network in the order getAllNetworkInfo gives.
		// Other connected types are skipped. If mobile comes first while wifi is also connected,
		// the result is 0.
		int connectionType = -1;
		
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

		for (int i = 0; i < info.length; i ++) {
			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
				if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
					connectionType = 0;
					break;
				} else if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
					connectionType = 1;
					break;
				}
			}
		}
		
		Logger.info("Connected:" + connectionType);
		
		return connectionType;
	}
	
	final void notifyTaskChanged(DownloadItem task)
	{
		if (callback != null)
		{
			// The index is the position in unfinishedTasks. Tasks already moved to the finished
			// list get no per-item callback.
			final int index = indexOfUnfinishedTask(task);
			if (index != -1)
			{
				callback.onTaskStateChanged(index);
			}
		}
	}
	
	/**
	 * The key must match the one PreferenceListener watches. The default false means mobile
	 * downloads are refused until the setting is turned on.
	 */
	final boolean isDownloadAllowedOnMobile() {
		return preferences.getBoolean(
				"Is2G3GDownload", 
				false
				);
	}
	
	final void loadTasksFromDatabase()
	{
		Logger.info("Download Manager init");
		// Load tasks from database.
		database.openDatabase();
		// Runs on InitThread and fills both lists before the init message reaches the handler.
		ArrayList<DownloadItem> tasks = database.getDownloadingTasks();
		for (int i = 0; i < tasks.size(); i++) {
			DownloadItem task = tasks.get(i);
			
			Logger.info("Task Data from database:" + task.toString());
			
			File finalFile = new File(DownloadPaths.getFilePath(task.fileName));
			File tempFile = new File(DownloadPaths.getTempFilePath(task.fileName));
			
			// Final and temp file both present: the task is only logged and goes into neither
			// list.
			if (finalFile.exists())
			{
				if (tempFile.exists())
				{
					Logger.debug("Download finished but video and temp file exits:" + task.toString());
				}
				else
				{
					if (task.downloadState != 4) {
						
						Logger.debug("Download video file exits but state in db is not finished:"
								+ task.toString());
						
						// Something wrong happened that download is
						// finished but state in db is not finished,
						// so update state in db.
						task.downloadState = 4;
						database.updateDownloadState(task.vid, task.downloadState);
					}
					
					// The size on disk replaces whatever total was stored in the database.
					task.totalSize = finalFile.length();
					finishedTasks.add(task);
					
					Logger.info("video:" + task.toString() + "has been add to the finish list");
				}
			}
			else //说明任务还有没完成
			{
				// Any task not explicitly stopped, including error state 5, restarts as 0 so the
				// scheduler can pick it. Stopped tasks stay stopped.
				if (task.downloadState != 3) {
					task.downloadState = 0;
				}
				
				if (tempFile.exists())
				{
					// The resume offset comes from the temp file. Without one, the stored
					// downloadedSize is kept.
					task.downloadedSize = tempFile.length();
				}
				unfinishedTasks.add(task);
				Logger.info("video:" + task.toString() + "has been add to the unfinish list");				
			}
		}
	}
	
	final void sendInitMessage()
	{
		// 4097 makes the handler notify the callback and run the first scheduling pass.
		handler.sendEmptyMessage(4097);
	}
	
	/*
	 * 从未完成的任务当中选择出一个任务进行调度，选择策略：
	 * 暂停的任务和已完成的任务都应该是跳过，选择第一个可以进行调度的任务作为调度结果，如果未完成的任务队列中的状态都是暂停或者完成，则返回null
	 */
	final DownloadItem nextPendingTask()
	{
		int state;
		
		DownloadItem task = null;
		
		
		// The first match in list order wins, so downloads start in the order tasks were added.
		// State 5 is not skipped, so error tasks still count as pending.
		for (int i = 0; i < unfinishedTasks.size(); i++) {
			state = unfinishedTasks.get(i).downloadState;
			if (state != 3
					&& state != 4) {
				task = unfinishedTasks.get(i);
				break;
			}
		}
		
		return task;
	}
	
	/*
	 * 通知调用这个对象的回调函数，表示任务队列已经发生了变化
	 */
	final void notifyTasksChanged()
	{
		if (callback != null)
			callback.onTasksChanged();
	}
	/*
	 * 通知调用者，任务已经全部完成
	 */
	final void notifyAllDone()
	{
		if (callback != null)
		{
			callback.onAllDone();
		}
	}
	/**
	 * Get the status of download task.
	 * @param vid video id of the task
	 * @return Download status, -1 if the task is not found
	 */
	public int getTaskState(long vid) {		
		int state = -1;
		
		// Check if it is in finished task list.
		int i;
		// The finished list is searched first; -1 means the vid is in neither list.
		for (i = 0; i < finishedTasks.size(); i++) {
			if (finishedTasks.get(i).vid == vid) {
				state = finishedTasks.get(i).downloadState;
				break;
			}
		}
		
		// Check if it is in unfinished task list.
		if (state == -1) {
			for (i = 0; i < unfinishedTasks.size(); i++) {
				if (unfinishedTasks.get(i).vid == vid) {
					state = unfinishedTasks.get(i).downloadState;
					break;
				}
			}
		}
		
		Logger.info("vid:" + vid + "has download state:" + state);
		
		return state;
	}
	/**
	 * 获取下载完成的任务的内部存储目录
	 * @param fileName
	 * @return
	 */
	public String getFinalPath(String fileName)
	{
		return DownloadPaths.getFilePath(fileName);
	}
	/**
	 * add a task to unfinished download manager
	 * @param task
	 */
	public void addTask(DownloadItem task)
	{
		database.addTask(task);
		unfinishedTasks.add(task);
		// Scheduling is only posted, so the handler sees the task already in the list.
		scheduleDownload(false);
		notifyTasksChanged();
		Logger.info(task.toString() + "has been added to download list");
	}
	/**
	 * set a callback implementation
	 * @param callback
	 */
	public void setCallback(ManagerCallback callback)
	{
		this.callback = callback;
	}
	/**
	 * delete a task from both list
	 * @param tasks the task arraylist which will be deleted
	 */
	public void removeTasks(ArrayList<DownloadItem> tasks)
	{
		ArrayList<Long> vids = new ArrayList<Long>();
		ArrayList<String> paths = new ArrayList<String>();
		
		for (int i = 0; i < tasks.size(); i++) {
			DownloadItem task = tasks.get(i);
			vids.add(task.vid);
			// State 4 decides the list and the file deleted: the final file for finished tasks,
			// the temp file otherwise. Removal matches by DownloadItem equality.
			if (task.downloadState == 4)
			{
				taskPool.dropTask(task.vid);
				finishedTasks.remove(task);
				paths.add(DownloadPaths.getFilePath(task.fileName));
			}
			else
			{
				taskPool.stopTask(task.vid);
				unfinishedTasks.remove(task);
				paths.add(DownloadPaths.getTempFilePath(task.fileName));
			}
		}
		database.deleteTasks(vids);
		DownloadPaths.deleteFiles(paths, handler);
		notifyTasksChanged();
	}
	/**
	 * Invoke this method anywhere when knowing that the 
	 * queue or task changed and download need be updated.
	 */
	public void scheduleDownload(boolean showNetworkInfo) {
		// arg1 of 1 asks the handler to show a toast when the network blocks downloading.
		Message msg = (showNetworkInfo) ?
				handler.obtainMessage(4100, 1, 0) :
				handler.obtainMessage(4100, 0, 0);
		msg.sendToTarget();
	}

	public boolean isPaused() {
		return paused.get();
	}

	/**
	 * @return 1 download allowed, 0 mobile network without 2G / 3G download, -1 no network
	 */
	public int getNetworkAllowance() {
		int connectionType = getConnectionType();

		// Mobile network is allowed only if 2G / 3G download is enabled.
		if (connectionType == 1 || connectionType == 0 && isDownloadAllowedOnMobile()) {
			connectionType = 1;
		}
		
		Logger.info("isAllowed:" + connectionType);
		
		return connectionType;
	}
	/**
	 * get the internal final path from a task id
	 * @param taskId
	 * @return
	 */
	public String getFinalPathById(long taskId)
	{
		// An empty string means the vid is not among the finished tasks.
		String finalPath = "";
		int i; 
		for (i = 0; i < finishedTasks.size(); i++) {
			if (finishedTasks.get(i).vid == taskId) {
				finalPath = DownloadPaths.getFilePath(finishedTasks.get(i).fileName);
				break;
			}
		}
		return finalPath;
	}
	public void resumeTask(DownloadItem task)
	{
		Logger.info("resumeDownLoad is called" + task.toString());
		
		// The global pause must be cleared first, or the scheduler submits nothing. callback is
		// not null-checked here, so it must be set.
		if (paused.get()) {
			// Is currently paused, and reset the status to resume download.
			Logger.info("download has been resumed from stopped state");
			paused.set(false);
			callback.onPausedChanged();
		}
		
		
		// Reset the status, and then schedule to download again.
		task.downloadState = 0;
		database.updateDownloadState(task.vid, task.downloadState);
		notifyTaskChanged(task);
		scheduleDownload(true);
	}
	public void setPaused(boolean isPause)
	{
		Logger.info("setPaused is called:" + isPause);
		
		// Every unfinished task is marked 3 and persisted before the pool is stopped.
		if (isPause) {
			paused.set(true);
			for (int i = 0; i < unfinishedTasks.size(); i++) {
				unfinishedTasks.get(i).downloadState = 3;
				database.updateDownloadState(
						unfinishedTasks.get(i).vid,
						3
						);
			}
			taskPool.stopAll();
		} else {
			// All the downloads are stopped, set to resume all the downloads.
			for (int i = 0; i < unfinishedTasks.size(); i++) {
				// Only stopped tasks go back to 0; error tasks in state 5 keep their state.
				if (unfinishedTasks.get(i).downloadState == 3) {
					unfinishedTasks.get(i).downloadState = 0;
					database.updateDownloadState(
							unfinishedTasks.get(i).vid,
							0
							);
				}
			}
			
			Logger.info("all tasks has been resumed");
			
			paused.set(false);
			scheduleDownload(true);
		}
		callback.onPausedChanged();
		notifyTasksChanged();
	}
	/**
	 * 重新设置所有的错误任务
	 */
	public void resumeErrorTasks()
	{
		for (int i = 0; i < unfinishedTasks.size(); i++) {
			// This changes memory only; the database keeps state 5.
			if (unfinishedTasks.get(i).downloadState == 5) {
				unfinishedTasks.get(i).downloadState = 0;
			}
		}
		
		scheduleDownload(false);
	}
	public void stopTask(DownloadItem task)
	{
		boolean allStopped = true;
		Logger.info("stopDownLoad is called" + task.toString());

		task.downloadState = 3;
		// The task is set to 3 before the scan, so it counts. If every unfinished task is now 3,
		// the manager turns paused, and only setPaused(false) or resumeTask restarts downloading.
		for (int i = 0; i < unfinishedTasks.size(); i++) {
			if (unfinishedTasks.get(i).downloadState != 3) {
				allStopped = false;
				break;
			}
		}
		
		if (allStopped) {
			Logger.info("all the download has been stopped");
			paused.set(true);
			callback.onPausedChanged();
		}
		notifyTaskChanged(task);
		database.updateDownloadState(task.vid, task.downloadState);
		taskPool.stopTask(task.vid);
		scheduleDownload(false);
	}
	public void resumeTasksOnMobile()
	{
		// Same reset as resumeErrorTasks, but only while the mobile setting is on.
		if (isDownloadAllowedOnMobile()) {
			for (int i = 0; i < unfinishedTasks.size(); i++) {
				if (unfinishedTasks.get(i).downloadState == 5) {
					unfinishedTasks.get(i).downloadState = 0;
				}
			}
			
			scheduleDownload(false);
		}
	}
	protected void postTaskFinished(DownloadItem task) {
		Message msg;
		
		msg = handler.obtainMessage();
		msg.what = 4098;
		msg.obj = task;
		msg.sendToTarget();
	}
	
	/**
	 * Returns the live list; changes made by callers affect the manager.
	 */
	public ArrayList<DownloadItem> getFinishedTasks() {
		return finishedTasks;
	}
	public void postSizeUpdate(DownloadItem task) {
		Message msg;
		
		msg = handler.obtainMessage();
		msg.what = 4099;
		msg.obj = task;
		msg.sendToTarget();
	}
	
	public ArrayList<DownloadItem> getUnfinishedTasks() {
		return unfinishedTasks;
	}
	/**
	 * 私有构造方法
	 * @param context
	 */
	private DownloadManager(Context context)
	{
		Logger.info("created");
		this.context = context;
		this.database = new DownloadDao(this.context);
		this.taskPool = TaskPool.getInstance(context);
		finishedTasks = new ArrayList<DownloadItem>();
		unfinishedTasks = new ArrayList<DownloadItem>();		
		networkReceiver = new NetworkChangeReceiver();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		this.context.registerReceiver(networkReceiver, filter);
		this.paused.set(false);
		
		connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		preferences = context.getSharedPreferences("TaoTvSettings", Context.MODE_PRIVATE);
		preferenceListener = new PreferenceListener(this);
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
		
		taskListeners = new ArrayList<TaskListener>();
	}
	/**
	 * 开始下载（加载任务，创建消息处理器）
	 */
	public void start()
	{
		Logger.info("start");
		
		// If this returns early no handler exists, so every method that posts a message needs a
		// successful start() first.
		if (!DownloadPaths.initRootDir(context)) {
			// If there is not sd card, do not start
			// the download services...
			Toast.makeText(
					context, 
					"您未插入存储卡，不能使用离线  下载功能", 
					Toast.LENGTH_SHORT
					).show();
			return;
		}
		
		// InitThread may start before the handler is assigned; it waits for it. Handler() binds to
		// the calling thread's Looper, so start() must run on a Looper thread.
		new InitThread(this).start();
		handler = new TaskMessageHandler(this);
	}
}
