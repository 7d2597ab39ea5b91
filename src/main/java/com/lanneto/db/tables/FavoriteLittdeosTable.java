/*
 * Provides the SQLite schema for favorited timeline entries in favorite_littdeos, one row per
 * timeline_id, with 15 data columns listed in CREATE order.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

public class FavoriteLittdeosTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// A repeated timeline_id replaces the stored row, so storing the same entry twice leaves
		// one row with the newer values. Columns missing from that insert become NULL.
		return "CREATE TABLE IF NOT EXISTS favorite_littdeos"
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
				+ "favorite_count INTEGER,"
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
		return "DROP TABLE IF EXISTS favorite_littdeos";
	}

	@Override
	public String[] getColumnNames() {
		// favorite_count takes the ninth slot, the same slot that DownloadHistory_count and
		// ProfileLike_count hold in their tables, so the three lists line up position for
		// position.
		return new String[] { "timeline_id",
				"actor_id",
				"actor_name", "head_url",
				"lanneto_url",
				"lanneto_description",
				"comment_count",
				"like_count",
				"favorite_count",
				"acheivement_attachement0",
				"acheivement_attachement1",
				"acheivement_attachement2",
				"time",
				"poi", "game_region" };
	}

	@Override
	public String getTableName() {
		return "favorite_littdeos";
	}

}
