/*
 * Creates the download table in video_download.db through SQLiteOpenHelper and rebuilds it on
 * upgrade from an older schema version.
 */
package com.lanneto.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanneto.util.Logger;

public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		super(context, "video_download.db", null, DATABASE_VERSION);
	}

	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops the table and
	 * every saved task with it.
	 */
	private static final int DATABASE_VERSION = 71;  

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("create table download("+ 
				"_id integer primary key autoincrement, " + 
				"_video_id integer unique, " + 
				"_videoname text, " + 
				"_video_download_url text, "+ 
				"_video_pic_url text, " + 
				"_video_download_total_length long, " + 
				"_video_download_state int, " + 
				"_video_download_file_name text);");
		Logger.info("onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.info(
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS download");
		onCreate(db);
	}
}
