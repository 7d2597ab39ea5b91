/*
 * Handler BaseContentProvider calls for URIs matching one of its columns, passing the first path
 * segment as table name plus the shared DatabaseHelper. Defaults return 0 rows, id 0 or a null
 * cursor; subclasses override what they support.
 */
package com.lanneto.db.provider;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * @ clazz TableHandler
 */
public abstract class TableHandler {

	public int update(String tableName, ContentValues values, String selection, String[] selectionArgs, DatabaseHelper dbHelper) {
		return 0;
	}

	public int delete(String tableName, String selection, String[] selectionArgs, DatabaseHelper dbHelper) {
		return 0;
	}

	public long insert(String tableName, ContentValues values, DatabaseHelper dbHelper) {
		return 0L;
	}

	public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder,
			DatabaseHelper dbHelper) {
		return null;
	}

	public abstract ArrayList<String> getColumns();
}
