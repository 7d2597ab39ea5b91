/*
 * Gives the SQLite schema for profile comments, one row per comment_id, with ten data columns
 * listed in CREATE order.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 个人资料评论
 *
 */
public class ProfileCommentTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// user_id and source_id are not unique, so many comments can share a commenter or a
		// source, and only a repeated comment_id replaces a row. comment_time is TEXT, so ordering
		// by it compares strings.
		return "CREATE TABLE IF NOT EXISTS profile_comment"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 评论ID
				+ "comment_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				// 评论者ID
				+ "user_id INTEGER,"
				// 评论内容
				+ "comment TEXT,"
				// 评论日期
				+ "comment_time TEXT,"
				+ "source_id INTEGER,"
				+ "source_url_small TEXT,"
				+ "source_username TEXT,"
				+ "comment_count INTEGER,"
				+ "like_count INTEGER,"
				+ "favorite_count INTEGER);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS profile_comment";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "comment_id",
				"user_id",
				"comment",
				"comment_time",
				"source_id",
				"source_url_small",
				"source_username",
				"comment_count",
				"like_count",
				"favorite_count" };
	}

	@Override
	public String getTableName() {
		return "profile_comment";
	}

}
