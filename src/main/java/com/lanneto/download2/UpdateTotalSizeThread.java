/*
 * Writes a task's total download length into the row with a given video id on a background thread,
 * started by DownloadDao.updateTotalSize.
 */
package com.lanneto.download2;

import android.content.ContentValues;

import com.lanneto.util.Logger;

class UpdateTotalSizeThread extends Thread {
	final DownloadDao dao;
	final long totalSize;
	final long id;

	/**
	 * Arguments come size first, then video id.
	 */
	UpdateTotalSizeThread(DownloadDao dao, final long totalSize, final long vid) {
		this.dao = dao;
		this.totalSize = totalSize;
		this.id = vid;
	}
	
	@Override
	public void run() {
		// Skipped while the database is not open; a video id with no row changes nothing.
		if (dao.database != null) {
			try {
				ContentValues args = new ContentValues();
				args.put("_video_download_total_length", totalSize);
				String[] sqlArgs = {String.valueOf(id)};
				dao.database.update("download", args, "_video_id=?", sqlArgs);
				Logger.info("updateDownloadTotalSize sucess id:" + id + "size:" + totalSize);
			} catch (Exception e) {
				Logger.debug("updateDownloadTotalSize error id:" + id + "size:" + totalSize + "exception:" + e.toString());
			}
		}
	}

}
