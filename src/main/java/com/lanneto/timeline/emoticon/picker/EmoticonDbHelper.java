/*
 * Opens EMOTION.db at version 3 and creates the emotions table from EmoticonTable when the
 * database is first made.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmoticonDbHelper extends SQLiteOpenHelper {
	
	public EmoticonDbHelper(Context context ) {
         //CursorFactory设置为null,使用默认值
        super(context, "EMOTION.db", null, 3);
    }
	//数据库第一次被创建时onCreate会被调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EmoticonTable.createTableSql);
    }
   //数据库版本升高时会调用onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, losing stored recent emoticons, and onCreate then builds it
        // empty.
        if(newVersion > oldVersion){
           db.execSQL("DROP TABLE IF EXISTS emotions");
        }
        onCreate(db);
    }

	
}
