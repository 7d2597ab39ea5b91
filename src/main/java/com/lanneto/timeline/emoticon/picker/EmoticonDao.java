/*
 * Reads the emotions table through EmoticonDbHelper, newest time first, into pages of at most 17
 * emoticons. Each page is filled with key, image and url, and every row is also appended to the
 * public emoticonList.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanneto.timeline.emoticon.Emoticon;

import java.util.ArrayList;
import java.util.List;

public class EmoticonDao {
	
	/**
	 * Created on first query and appended to on every query, so repeated calls add the same rows
	 * again.
	 */
	public  List<Emoticon> emoticonList = null;
	private EmoticonDbHelper dbHelper;
	public EmoticonDao(Context context) {
		dbHelper = new EmoticonDbHelper(context);
	}
	
	// 读库
	public List<List<Emoticon>>  queryEmoticons() {
		
		List<List<Emoticon>> pageLists = new ArrayList<List<Emoticon>>();
		List<Emoticon> page = new ArrayList<Emoticon>();
		
		if(emoticonList == null){
			emoticonList = new ArrayList<Emoticon>();
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int count = 0;
		try {
			// The first open runs EmoticonDbHelper.onCreate, creating the table. Cursor and
			// database are closed in finally.
			db = dbHelper.getWritableDatabase();
			cursor = db.query("emotions", null, null, null, null, null, "time desc");
			while (cursor.moveToNext()) {
				count ++ ;
				// A full page is flushed only when another row arrives, so no empty page is added.
				// For example, 35 rows give pages of 17, 17 and 1.
				if (page.size() == 17) {
					pageLists.add(page);
					page = new ArrayList<Emoticon>();
				}
				Emoticon emoticon = new Emoticon(cursor.getString(cursor.getColumnIndex("EMOTION")));
				emoticon.setImage(cursor.getBlob(cursor.getColumnIndex("img")));
				emoticon.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				page.add(emoticon);
				emoticonList.add(emoticon);
			}
			// Pages of 17, newest time first, so each page keeps room for the delete cell. An empty
			// table or an error inside the loop returns an empty list.
			if (page.size() != 0) {
				pageLists.add(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return pageLists;
	}
}
