package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanneto.timeline.emoticon.Emoticon;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent emoticons read from EMOTION.db.
 */
public class EmoticonDao {
	
	public  List<Emoticon> emoticonList = null;
	private EmoticonDbHelper dbHelper;
	public EmoticonDao(Context context) {
		dbHelper = new EmoticonDbHelper(context);
	}
	
	// 读库
	public List<List<Emoticon>>  queryEmoticons() {
		
		List<List<Emoticon>> pageLists = new ArrayList<List<Emoticon>>();
		List<Emoticon> pager = new ArrayList<Emoticon>();
		
		if(emoticonList == null){
			emoticonList = new ArrayList<Emoticon>();
		}
		SQLiteDatabase emotions = null;
		Cursor cursor = null;
		int count = 0;
		try {
			emotions = dbHelper.getWritableDatabase();
			cursor = emotions.query("emotions", null, null, null, null, null, "time desc");
			while (cursor.moveToNext()) {
				count ++ ;
				if (pager.size() == 17) {
					pageLists.add(pager);
					pager = new ArrayList<Emoticon>();
				}
				Emoticon emojoi = new Emoticon(cursor.getString(cursor.getColumnIndex("EMOTION")));
				emojoi.setImage(cursor.getBlob(cursor.getColumnIndex("img")));
				emojoi.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				pager.add(emojoi);
				emoticonList.add(emojoi);
			}
			// Pages of 17, newest time first, so each page keeps room for the delete cell. An empty
			// table or an error inside the loop returns an empty list.
			if (pager.size() != 0) {
				pageLists.add(pager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (emotions != null) {
				emotions.close();
			}
		}
		return pageLists;
	}
}
