/*
 * Gives the SQLite schema for achievement rows, one row per achievement_id, with five data columns
 * besides _id.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 成就信息
 * 
 */
public class AchievementTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// A repeated achievement_id replaces the earlier row. user_id carries no uniqueness, so
		// one user can own many achievements.
		return "CREATE TABLE IF NOT EXISTS achievement"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 成就ID
				+ "achievement_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				// 用户ID
				+ "user_id INTEGER,"
				// 成就名称
				+ "name TEXT,"
				// 成就描述
				+ "description TEXT,"
				// 时间
				+ "time TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS achievement";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "achievement_id",
				"user_id", "name", "description",
				"time"};
	}

	@Override
	public String getTableName() {
		return "achievement";
	}

}
