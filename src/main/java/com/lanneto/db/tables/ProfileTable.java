/*
 * Supplies the SQLite schema for user profiles, one row per user_id, with twelve data column names
 * listed in CREATE order.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * 个人资料
 *
 */
public class ProfileTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Storing a profile for a user_id already present swaps in the new row, so fields missing
		// from that insert, such as city, become NULL. game_area_id and area_name are kept side by
		// side.
		return "CREATE TABLE IF NOT EXISTS profile"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 用户ID
				+ "user_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				// 用户类别
				+ "type INTEGER,"
				// 用户名
				+ "user_name TEXT,"
				// 头像
				+ "head_url TEXT,"
				// 首字母
				+ "first_letter TEXT,"
				// 背景图
				+ "background_url TEXT,"
				+ "gender INTEGER,"
				+ "city TEXT,"
				+ "description TEXT,"
				+ "game_area_id INTEGER,"
				+ "area_name TEXT,"
				+ "lanneto_count INTEGER);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS profile";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "user_id",
				"type", "user_name",
				"head_url",
				"first_letter",
				"background_url", "gender",
				"city",
				"description",
				"game_area_id",
				"area_name",
				"lanneto_count" };
	}

	@Override
	public String getTableName() {
		return "profile";
	}

}
