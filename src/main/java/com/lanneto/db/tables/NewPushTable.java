/*
 * Defines the SQLite new_push table, which keeps one row per push_type with its page_tag and date.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 最新消息推送表
 * 
 *
 */
public class NewPushTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// A newer push of the same push_type replaces the old row, so each type has at most one
		// entry.
		return "CREATE TABLE IF NOT EXISTS new_push"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				+ "push_type INTEGER UNIQUE ON CONFLICT REPLACE,"
				+ "page_tag TEXT,"
				+ "date INTEGER);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS new_push";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "push_type",
				"page_tag", "date"};
	}

	@Override
	public String getTableName() {
		return "new_push";
	}

}
