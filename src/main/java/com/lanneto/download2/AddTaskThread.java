/*
 * Inserts one download task as a row of the download table on a background thread, putting each
 * task field into its column; DownloadDao.addTask starts it with its shared database.
 */
package com.lanneto.download2;

import android.content.ContentValues;

import com.lanneto.util.Logger;
import com.lanneto.download.DownloadItem;

class AddTaskThread extends Thread {
	final DownloadDao dao;
	final DownloadItem task;
	
	AddTaskThread(DownloadDao dao, DownloadItem task) {
		this.dao = dao;
		this.task = task;
	}
	
	@Override
	public void run() {
		// A null task writes nothing.
		if (task != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("_video_id", task.vid);
			initialValues.put("_videoname", task.videoName);
			initialValues.put("_video_download_url", task.downloadUrl);
			initialValues.put("_video_pic_url", task.pictureUrl);
			initialValues.put("_video_download_total_length", task.totalSize);
			initialValues.put("_video_download_file_name", task.fileName);
			initialValues.put("_video_download_state", task.downloadState);
			try {
				// _video_id is unique, so a second task with the same vid is not stored;
				// SQLiteDatabase.insert returns -1 in that case instead of throwing.
				dao.database.insert("download", "_id", initialValues);
				Logger.info("addDownLoadingTasks sucess model:" + task.toString());
			} catch (Exception e) {
				Logger.debug("addDownLoadingTasks error model:" + task.toString() + "exception:" + e.toString());
			}
		}
	}

}
