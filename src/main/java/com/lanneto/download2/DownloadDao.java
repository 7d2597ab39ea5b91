/*
 * Keeps the download task table in step with the downloader: each write starts a small Thread
 * subclass that runs one kind of insert, update or delete on the shared database field, while
 * getDownloadingTasks reads on the caller's thread. openDatabase must run first; until then
 * database is null, and the update threads, deleteTaskById and getDownloadingTasks check for that.
 */
package com.lanneto.download2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanneto.util.Logger;
import com.lanneto.download.DownloadItem;

import java.util.ArrayList;

public class DownloadDao {

	private DownloadDbHelper dbHelper;
	/**
	 * Package-visible so the worker threads use the same connection.
	 */
	SQLiteDatabase database;

	public DownloadDao(Context context) {
		dbHelper = new DownloadDbHelper(context);
	}

	public void openDatabase() {
		this.database = dbHelper.getWritableDatabase();
		Logger.info( "database is open");
	}

	/**
	 * Each write starts its own thread, so writes from separate calls have no fixed order relative
	 * to each other.
	 */
	public void updateDownloadState(final long vid, final int state) {
		new UpdateStateThread(this, state, vid).start();
	}

	/**
	 * 在新线程中更新下载总大小
	 */
	public void updateTotalSize(final long vid, final long totalSize) {
		new UpdateTotalSizeThread(this, totalSize, vid).start();
	}
	
	public void addTask(DownloadItem task) {
		new AddTaskThread(this, task).start();
	}
	
	public void deleteTasks(ArrayList<Long> vids) {
		new DeleteTasksThread(this, vids).start();
	}
	
	/**
	 * 获取数据库中保存的下载任务
	 */
	public ArrayList<DownloadItem> getDownloadingTasks() {
		// Returns an empty list when the database is not open or the query throws; the cursor is
		// closed in every case.
		Cursor cursor = null;
		ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
		try {
			if (this.database != null) {
				cursor = database.rawQuery("select * from download", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						DownloadItem model = new DownloadItem();
						model.vid = cursor.getInt(cursor.getColumnIndex("_video_id"));
						model.videoName = cursor.getString(cursor.getColumnIndex("_videoname"));
						model.downloadUrl = cursor.getString(cursor.getColumnIndex("_video_download_url"));
						model.pictureUrl = cursor.getString(cursor.getColumnIndex("_video_pic_url"));
						model.fileName = cursor.getString(cursor.getColumnIndex("_video_download_file_name"));
						model.totalSize = cursor.getLong(cursor.getColumnIndex("_video_download_total_length"));
						model.downloadState = cursor.getInt(cursor.getColumnIndex("_video_download_state"));
						tasks.add(model);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Logger.debug("getDownloadingTasks" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Logger.info( "getDownloadingTasks Size:" + tasks.size());
		return tasks;
	}
	
	/**
	 * True only when at least one row with this _video_id was removed; false when the database is
	 * not open, nothing matched, or delete threw.
	 */
	boolean deleteTaskById(long vid) {
		boolean isSuccess = false;
		if (this.database != null) {
			try {
				String[] args = {String.valueOf(vid)};
				int rows = database.delete("download", "_video_id=?", args);
				if (rows > 0) {
					isSuccess = true;
				}
				Logger.info( "deleteDownLoadingTasks sucess id:" + vid);
			} catch (Exception e) {
				Logger.debug("deleteDownLoadingTasks error id:" + vid + "exception:" + e.toString());
			}
		}
		return isSuccess;
	}
}
