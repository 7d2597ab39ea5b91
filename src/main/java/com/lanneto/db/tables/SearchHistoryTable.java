/*
 * Stores SQLite search history as one row per keyword with its time.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

public class SearchHistoryTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Searching a keyword again replaces its row rather than adding a second one. Keywords
		// compare case-sensitively, so "Cat" and "cat" are kept as separate entries.
		return "CREATE TABLE IF NOT EXISTS search_history"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 搜索关键词
				+ "keyword TEXT UNIQUE ON CONFLICT REPLACE,"
				// 时间
				+ "time TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS search_history";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "keyword",
				"time"};
	}

	@Override
	public String getTableName() {
		return "search_history";
	}

}
