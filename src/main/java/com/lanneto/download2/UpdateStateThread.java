/*
 * Sets the download state column of the row with a given video id on a background thread;
 * DownloadDao.updateDownloadState starts it.
 */
package com.lanneto.download2;

import android.content.ContentValues;

import com.lanneto.util.Logger;

class UpdateStateThread extends Thread {
	final DownloadDao dao;
	final int state;
	final long id;
	
	UpdateStateThread(DownloadDao dao, final int status, final long vid) {
		this.dao = dao;
		this.state = status;
		this.id = vid;
	}
	
	@Override
	public void run() {
		// Nothing happens if openDatabase has not run; a video id with no row updates zero rows
		// without error.
		if (dao.database != null) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("_video_download_state", state);
				String where = "_video_id=?";
				String[] whereArgs = {String.valueOf(id)};
				dao.database.update("download", initialValues, where, whereArgs);
				Logger.info("updateDownloadState sucess id:" + id + "state:" + state);
			} catch (Exception e) {
				Logger.debug("updateDownloadState error id:" + id + "state:" + state + "exception:" + e.toString());
			}
		}
	}

}
