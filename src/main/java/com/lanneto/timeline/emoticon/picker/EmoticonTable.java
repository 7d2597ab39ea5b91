/*
 * Creates the emotions table. A repeated EMOTION key replaces the old row, keeping one row per
 * key.
 */
package com.lanneto.timeline.emoticon.picker;

public class EmoticonTable {
	//创建表的SQL语句
	public static String createTableSql = "CREATE TABLE IF NOT EXISTS emotions (_id INTEGER PRIMARY KEY autoincrement,url TEXT,EMOTION TEXT  UNIQUE ON CONFLICT REPLACE,img BLOB,size INTEGER,_data TEXT,time LONG);" ;
}
