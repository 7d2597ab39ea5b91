/*
 * Holds the SQLite schema for timeline entries, one row per timeline_id, with 24 data column
 * names. Unlike the download, favorite and like tables, it stores time as INTEGER and poi as REAL.
 * It also adds preview, browse, forward, gender and filter columns, plus has_liked and
 * has_favorited flags.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

/**
 * Timeline schema. Its attachment columns put an underscore before the digit, unlike the other
 * lanneto tables.
 */
public class LannetoTimelineTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// Re-inserting a timeline_id replaces the whole row, so has_liked and has_favorited come
		// back NULL unless they are written again with it.
		return "CREATE TABLE IF NOT EXISTS lanneto_timeline"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// littdeo的ID
				+ "timeline_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				+ "type INTEGER,"
				// 发表者ID
				+ "actor_id INTEGER,"
				// 发表者昵称
				+ "actor_name TEXT,"
				+ "gender INTEGER,"
				+ "origin_name TEXT,"
				// 发表者头像地址
				+ "head_url TEXT,"
				// littdeo预览图
				+ "lanneto_preview_url TEXT,"
				// littdeo地址
				+ "lanneto_url TEXT,"
				// littdeo描述
				+ "lanneto_description TEXT,"
				// 浏览数
				+ "browser_count INTEGER,"
				// 转发数
				+ "foward_count INTEGER,"
				// 评论数
				+ "comment_count INTEGER,"
				// 点赞数
				+ "like_count INTEGER,"
				// 收藏数
				+ "favorite_count INTEGER,"
				// 成就
				+ "acheivement_attachement_0 TEXT,"
				+ "acheivement_attachement_1 TEXT,"
				+ "acheivement_attachement_2 TEXT,"
				// 用户是否点赞过
				+ "has_liked INTEGER,"
				// 用户是否收藏过
				+ "has_favorited INTEGER,"
				// 时间
				+ "time INTEGER,"
				+ "poi REAL,"
				+ "game_region TEXT,"
				+ "filter_type TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS lanneto_timeline";
	}

	@Override
	public String[] getColumnNames() {
		// Here has_liked and has_favorited come before the three attachment names, while the
		// CREATE statement puts them after. The two orders therefore differ at positions 16
		// through 20.
		return new String[] { "timeline_id",
				"type",
				"actor_id", "actor_name",
				"gender",
				"origin_name",
				"head_url",
				"lanneto_preview_url",
				"lanneto_url",
				"lanneto_description",
				"browser_count",
				"foward_count",
				"comment_count",
				"like_count",
				"favorite_count",
				"has_liked",
				"has_favorited",
				"acheivement_attachement_0",
				"acheivement_attachement_1",
				"acheivement_attachement_2",
				"time",
				"poi",
				"game_region",
				"filter_type" };
	}

	@Override
	public String getTableName() {
		return "lanneto_timeline";
	}

}
