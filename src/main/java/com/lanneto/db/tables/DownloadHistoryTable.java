/*
 * Supplies the SQLite schema for download history entries, one row per timeline_id, with 15 data
 * columns that mirror the CREATE statement without _id.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

public class DownloadHistoryTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Saving the same timeline_id again replaces the stored row instead of adding a duplicate.
		// Here time and poi are TEXT, unlike the INTEGER and REAL types the timeline table uses.
		return "CREATE TABLE IF NOT EXISTS download_history"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				+ "timeline_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				+ "actor_id INTEGER,"
				+ "actor_name TEXT,"
				+ "head_url TEXT,"
				+ "lanneto_url TEXT,"
				+ "lanneto_description TEXT,"
				+ "comment_count INTEGER,"
				+ "like_count INTEGER,"
				+ "DownloadHistory_count INTEGER,"
				// 成就
				+ "acheivement_attachement0 TEXT,"
				+ "acheivement_attachement1 TEXT,"
				+ "acheivement_attachement2 TEXT,"
				// 时间
				+ "time TEXT,"
				+ "poi TEXT,"
				+ "game_region TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS download_history";
	}

	@Override
	public String[] getColumnNames() {
		// Names such as acheivement_attachement0 are copied exactly from the CREATE statement, and
		// a differing spelling would name a column the table lacks.
		return new String[] { "timeline_id",
				"actor_id",
				"actor_name", "head_url",
				"lanneto_url",
				"lanneto_description",
				"comment_count",
				"like_count",
				"DownloadHistory_count",
				"acheivement_attachement0",
				"acheivement_attachement1",
				"acheivement_attachement2",
				"time",
				"poi", "game_region" };
	}

	@Override
	public String getTableName() {
		return "download_history";
	}

}
