/*
 * Defines the SQLite schema for liked timeline entries, one row per timeline_id. It uses the same
 * 15-column layout as the download and favorite tables, differing only in its counter column.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * The table is spelled prfile_like in the CREATE, DROP and table-name strings, and all three must match.
 */
public class ProfileLikeTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// A repeated timeline_id replaces the stored row together with all its counts. Fields
		// absent from the new insert become NULL.
		return "CREATE TABLE IF NOT EXISTS prfile_like"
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
				+ "ProfileLike_count INTEGER,"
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
		return "DROP TABLE IF EXISTS prfile_like";
	}

	@Override
	public String[] getColumnNames() {
		// ProfileLike_count takes the ninth slot, the one that favorite_count and
		// DownloadHistory_count fill in their tables. The attachment names carry no underscore,
		// matching the CREATE statement.
		return new String[] { "timeline_id",
				"actor_id",
				"actor_name", "head_url",
				"lanneto_url",
				"lanneto_description",
				"comment_count",
				"like_count",
				"ProfileLike_count",
				"acheivement_attachement0",
				"acheivement_attachement1",
				"acheivement_attachement2",
				"time",
				"poi", "game_region" };
	}

	@Override
	public String getTableName() {
		return "prfile_like";
	}

}
