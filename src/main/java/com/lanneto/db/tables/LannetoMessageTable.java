/*
 * Describes the SQLite message table, one row per message_id, with eight data columns listed in
 * CREATE order.
 */
package com.lanneto.db.tables;

import com.lanneto.db.provider.ContentEntity;

public class LannetoMessageTable extends ContentEntity {

	@Override
	public String getCreateSql() {
		// message_id is TEXT, so uniqueness compares strings: "7" and "07" count as two messages,
		// while a repeat of either replaces its row. msg_read_status is also TEXT.
		return "CREATE TABLE IF NOT EXISTS lanneto_message"
				// 表ID，主键
				+ "(_id INTEGER PRIMARY KEY,"
				// 消息ID
				+ "message_id TEXT UNIQUE ON CONFLICT REPLACE,"
				// 消息类型
				+ "message_type INTEGER,"
				// 发信人ID
				+ "sender_id INTEGER,"
				// 收信人ID
				+ "receiver_id INTEGER,"
				// 发信人头像地址
				+ "sender_head_url TEXT,"
				// 消息内容
				+ "content TEXT,"
				// 消息日期
				+ "date TEXT,"
				+ "msg_read_status TEXT);";
	}

	@Override
	public String getDropSql() {
		return "DROP TABLE IF EXISTS lanneto_message";
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "message_id",
				"message_type",
				"sender_id", "receiver_id",
				"sender_head_url",
				"content",
				"date",
				"msg_read_status" };
	}

	@Override
	public String getTableName() {
		return "lanneto_message";
	}

}
