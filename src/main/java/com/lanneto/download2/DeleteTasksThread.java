/*
 * Deletes the rows of several video ids in one database transaction on a background thread.
 */
package com.lanneto.download2;

import java.util.ArrayList;

class DeleteTasksThread extends Thread {
	final DownloadDao dao;
	final ArrayList<Long> ids;
	
	DeleteTasksThread(DownloadDao dao, ArrayList<Long> vids) {
		this.dao = dao;
		this.ids = vids;
	}
	
	@Override
	public void run() {
		try {
			dao.database.beginTransaction();
			for (int i = 0; i < ids.size(); i++) {
				dao.deleteTaskById(ids.get(i));
				// Yielding may commit the rows deleted so far so other threads can use the
				// database; endTransaction below rolls back only work done since the last yield.
				dao.database.yieldIfContendedSafely();
			}
			dao.database.setTransactionSuccessful();
		} finally {
			dao.database.endTransaction();
		}
	}

}
