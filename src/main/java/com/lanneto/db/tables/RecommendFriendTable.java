/*
 * Defines the SQLite recommendation table, keyed by recommend_id, with its six data columns.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 推荐好友表
 * 
 *
 */
public class RecommendFriendTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Only recommend_id is unique, so the same friend_uid can appear under several user_id
		// values, or twice for one user under different recommend_ids.
		return "CREATE TABLE IF NOT EXISTS recommend_friend"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				+ "recommend_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				+ "user_id INTEGER,"
				+ "friend_uid INTEGER,"
				+ "head_url TEXT,"
				+ "friend_name TEXT,"
				+ "description TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS recommend_friend";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "recommend_id",
				"user_id",
				"friend_uid",
				"head_url",
				"friend_name",
				"description" };
	}

	@Override
	public String getTableName() {
		return "recommend_friend";
	}

}
