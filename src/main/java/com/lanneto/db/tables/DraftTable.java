/*
 * Defines the SQLite draft table, where the draft_url text identifies each draft, and lists its
 * six data columns.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 草稿箱
 * 
 */
public class DraftTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Saving to an existing draft_url replaces that row, so across saves a draft is identified
		// by its url, not by _id.
		return "CREATE TABLE IF NOT EXISTS draft"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 草稿地址
				+ "draft_url TEXT UNIQUE ON CONFLICT REPLACE,"
				// 标题
				+ "title TEXT,"
				// 说明
				+ "description TEXT,"
				// 时间
				+ "time TEXT,"
				+ "poi TEXT,"
				+ "game_region TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS draft";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "draft_url",
				"title", "description",
				"time", "poi",
				"game_region" };
	}

	@Override
	public String getTableName() {
		return "draft";
	}

}
