/*
 * Turns a list of ContentEntity classes into SQLite tables, and sends inserts, queries, updates
 * and deletes to the table each class names. Every call creates an instance of the class through
 * its no-argument constructor to read its create SQL, drop SQL or table name, so each entity needs
 * one that succeeds. onCreate runs all create statements and then the extra statements. onUpgrade
 * runs every drop statement and then onCreate, without copying any rows across. The transaction
 * methods act on the same writable database that the data methods use.
 */
package com.lanneto.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Opens the provider's database over the declared ContentEntity tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final ArrayList<Class<? extends ContentEntity>> entities;
    private final ArrayList<String> statements;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            ArrayList<Class<? extends ContentEntity>> entities, ArrayList<String> statements) {
        super(context, name, factory, version);
        this.entities = entities;
        this.statements = statements;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<? extends ContentEntity> cls : entities) {
            db.execSQL(entity(cls).getCreateSql());
        }
        // Extra statements run after all tables exist, so they may refer to any of them.
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<? extends ContentEntity> cls : entities) {
            db.execSQL(entity(cls).getDropSql());
        }
        onCreate(db);
    }

    /**
     * Begin, mark successful and end must happen on the same thread. Ending without
     * setTransactionSuccessful rolls the changes back.
     */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public long insert(Class<ContentEntity> cls, ContentValues values) {
        return getWritableDatabase().insert(table(cls), null, values);
    }

    /**
     * Puts the id into the caller's own ContentValues as _id, so that object is changed as well.
     */
    public long insert(Class<ContentEntity> cls, ContentValues values, int predefinedId) {
        values.put("_id", predefinedId);
        return insert(cls, values);
    }

    public Cursor query(Class<ContentEntity> cls, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return getReadableDatabase().query(table(cls), projection, selection, selectionArgs, null, null, sortOrder);
    }

    public int update(Class<ContentEntity> cls, ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(table(cls), values, selection, selectionArgs);
    }

    public int delete(Class<ContentEntity> cls, String selection, String[] selectionArgs) {
        return getWritableDatabase().delete(table(cls), selection, selectionArgs);
    }

    private static String table(Class<? extends ContentEntity> cls) {
        return entity(cls).getTableName();
    }

    /**
     * Any failure to create the instance, such as an abstract class or no accessible no-argument
     * constructor, becomes an IllegalArgumentException that names the class.
     */
    private static ContentEntity entity(Class<? extends ContentEntity> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a table: " + cls, e);
        }
    }
}
