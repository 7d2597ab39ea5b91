/*
 * Defines the SQLite account table and its 18 data columns, which getColumnNames lists in the same
 * order as the CREATE statement, leaving out the _id key.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

public class AccountTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// user_id is UNIQUE ON CONFLICT REPLACE, so inserting user_id 42 a second time deletes the
		// old row and writes the new one. Any column left out of that insert becomes NULL rather
		// than keeping its old value. Several NULL user_ids can still coexist.
		return "CREATE TABLE IF NOT EXISTS account"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 用户ID
				+ "user_id INTEGER UNIQUE ON CONFLICT REPLACE,"
				// 该账户下用户名
				+ "account TEXT,"
				// 该账户下密码
				+ "password TEXT,"
				// 该账户下ticket
				+ "ticket TEXT,"
				// 该账号是否是默认登录账号
				+ "isdefault INTEGER,"
				// 用户名
				+ "name TEXT,"
				// 所在服务器
				+ "game_area INTEGER,"
				// 所在服务器
				+ "game_area_name TEXT,"
				// 头像（原始地址，即原图）
				+ "head_url_origin TEXT,"
				// 头像（压缩过的）
				+ "head_url_profile TEXT,"
				// 背景图
				+ "background_url TEXT,"
				// 个人简述
				+ "description TEXT,"
				+ "gender INTEGER,"
				// 关注数
				+ "followed_count TEXT,"
				// 粉丝数
				+ "follower_count TEXT,"
				// 成就
				+ "achievement_count TEXT,"
				+ "is_last_login INTEGER,"
				+ "last_login_time INTEGER);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS account";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "user_id",
				"account", "password", "ticket", "isdefault", "name",
				"game_area", "game_area_name",
				"head_url_origin", "head_url_profile",
				"background_url", "description",
				"gender", "followed_count",
				"follower_count", "achievement_count",
				"is_last_login", "last_login_time"};
	}

	@Override
	public String getTableName() {
		return "account";
	}

}
