/*
 * Base ContentProvider that opens its database lazily: every data operation first calls
 * ensureDatabase, which builds a DatabaseHelper from the subclass's schema signature, entity
 * classes and schema statements, then registers its TableHandlers in a UriMatcher. The database is
 * closed and reopened whenever getSchemaSignature returns a different value. Query, insert, update
 * and delete send a URI whose path matches a registered column to that column's TableHandler, and
 * any other URI to DatabaseHelper with the entity class named by its first path segment.
 */
package com.lanneto.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.lanneto.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类用于隔离Sqlite操作.
 * 当getSchemaSignature()的返回值有变化时, 数据库会被重新打开.
 * @ clazz BaseContentProvider
 */
public abstract class BaseContentProvider extends ContentProvider {

	private DatabaseHelper dbHelper;
	private UriMatcher uriMatcher;
	private Map<Integer, TableHandler> tableMap;
	/**
	 * Signature the open database was built with; null until the first ensureDatabase call, then
	 * compared against getSchemaSignature on each operation.
	 */
	private String schemaSignature;
	
	/**
	 * Must be overridden by subclasses.
	 */
	public abstract String getSchemaSignature();

	/**
	 * Hook receiving an empty list; subclasses add TableHandlers, whose columns become matchable
	 * URI paths. declareSchemaStatements and declareEntities follow the same pattern.
	 */
	protected ArrayList<TableHandler> declareTables(ArrayList<TableHandler> tables) {
		return tables;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		ensureDatabase();
		return super.applyBatch(operations);
	}

	protected ArrayList<String> declareSchemaStatements(ArrayList<String> statements) {
		return statements;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Wraps the inherited per-row insert loop in one transaction. On any exception the trace
		// is printed and 0 is returned, because rowCnt is only assigned after super.bulkInsert
		// returns.
		ensureDatabase();
		int rowCnt = 0;
		try {
			dbHelper.beginTransaction();
			rowCnt = super.bulkInsert(uri, values);
			dbHelper.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbHelper.endTransaction();
		}
		return rowCnt;
	}

	protected ArrayList<Class<? extends ContentEntity>> declareEntities(ArrayList<Class<? extends ContentEntity>> classes) {
		return classes;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		ensureDatabase();
		int matchId = uriMatcher.match(uri);
		int deleted = -1;
		// -1 is the no-match code given to the UriMatcher in setupMatcher, so an unregistered path
		// falls through to entity-class handling.
		if (matchId != -1) {
			TableHandler tableHander = this.tableMap.get(matchId);
			deleted = deleteFromTable(getTableName(uri), tableHander, selection, selectionArgs);
		} else {
			Class<ContentEntity> cls = resolveEntityClass(uri);
			deleted = dbHelper.delete(cls, selection, selectionArgs);
		}
		return deleted;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ensureDatabase();
		
		int key = uriMatcher.match(uri); //根据 uri 找到具体的 值，以下交给 具体的数据库去进行操作
		long newId = -1;
		if (key != -1) {
			TableHandler tableHandler = tableMap.get(key);
			String tableName = getTableName(uri);
			newId = insertIntoTable(tableName, tableHandler, values);
		} else {
			// A path without the id marker yields the -100000000 sentinel, and the row is then
			// inserted without a chosen id.
			int predefinedId = UriHelper.parseIdFromUri(uri);
			Class<ContentEntity> cls = resolveEntityClass(uri);
			if (predefinedId != -100000000) {
			    newId = dbHelper.insert(cls, values, predefinedId);
			} else {
			    newId = dbHelper.insert(cls, values);
			}
		}
		return appendId(uri, newId);
	}

	@Override
	public final boolean onCreate() {
		Logger.verbose("BaseContentProvider", "jdoe, onCreate...");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		ensureDatabase();
		int matchId = uriMatcher.match(uri);
		Cursor cursor = null;
		if (matchId != -1) {
			TableHandler tableHander = this.tableMap.get(matchId);
			cursor = queryTable(getTableName(uri), tableHander, projection,
					selection, selectionArgs, sortOrder);
		} else {
			Class<ContentEntity> cls = resolveEntityClass(uri);
			cursor = dbHelper.query(cls, projection, selection, selectionArgs, sortOrder);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		ensureDatabase();
		int matchId = uriMatcher.match(uri);
		int updated = -1;
		if (matchId != -1) {
			TableHandler tableHander = this.tableMap.get(matchId);
			updated = updateTable(getTableName(uri), tableHander, values, selection, selectionArgs);
		} else {
			Class<ContentEntity> cls = resolveEntityClass(uri);
			updated = dbHelper.update(cls, values, selection, selectionArgs);
		}
		return updated;
	}

	private int updateTable(String tableName, TableHandler tableHandler, ContentValues values, String selection, String[] selectionArgs) {
        return tableHandler.update(tableName, values, selection, selectionArgs, dbHelper);
	}

	private int deleteFromTable(String tableName, TableHandler tableHandler,
			String selection, String[] selectionArgs) {
		return tableHandler.delete(tableName, selection, selectionArgs, dbHelper);
	}

	private long insertIntoTable(String tableName, TableHandler tableHandler, ContentValues values) {
        return tableHandler.insert(tableName, values, dbHelper);
	}

	private Cursor queryTable(String tableName, TableHandler tableHandler,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return tableHandler.query(tableName, projection, selection, selectionArgs, sortOrder, dbHelper);
	}

	/**
	 * Only a non-negative id is appended: id 5 gives uri/5, while the -1 default returns the URI
	 * unchanged.
	 */
	private Uri appendId(Uri uri, long newId) {
		return newId >= 0 ? Uri.withAppendedPath(uri, String.valueOf(newId)) : uri;
	}

	@SuppressWarnings("unchecked")
	private Class<ContentEntity> resolveEntityClass(Uri uri) {
	    Class<ContentEntity> cls = null;
		List<String> segments = uri.getPathSegments();
		try {
			cls = (Class<ContentEntity>) Class.forName(segments.get(0));
		} catch (Exception e) {
		}
		return cls;
	}

	private void registerTable(TableHandler tableHandler) {
		// The subclass must carry @ProviderAuthority. Each column string is registered as a path
		// under that authority, with the absolute value of its hash code as the match id that maps
		// back to this handler.
		String auth = getClass().getAnnotation(ProviderAuthority.class).authority();
		int length = tableHandler.getColumns().size();
		
		ArrayList<String> columns = tableHandler.getColumns();
		for (int i = 0; i < length; i++) {
			String column = columns.get(i);
			int id = Math.abs(column.hashCode());
			uriMatcher.addURI(auth, column, id);
			tableMap.put(id, tableHandler);
		}
	}

	/**
	 * 根据表的id定位表名
	 * @param uri
	 * @return
	 */
	private String getTableName(Uri uri) {
		List<String> segments = uri.getPathSegments();
		return segments.get(0);
	}
	
	/**
	 * Synchronized so two threads cannot open or reopen at once; a changed signature closes the
	 * old helper before a new one replaces it.
	 */
	private synchronized void ensureDatabase() {
		if (schemaSignature == null) {
			openDatabase();
		} else {
			if (schemaChanged()) {
				closeDatabase();
				openDatabase();
			}
		}
	}

	private void closeDatabase() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	
	private void openDatabase() {
		// The signature is stored before the hooks run, so later schemaChanged calls compare
		// against the value this database was opened with. Tables are declared and matched only
		// after dbHelper exists.
		schemaSignature = getSchemaSignature();
		ArrayList<Class<? extends ContentEntity>> entities = new ArrayList<Class<? extends ContentEntity>>();
		ArrayList<String> statements = new ArrayList<String>();
		ArrayList<TableHandler> tables = new ArrayList<TableHandler>();
		entities = declareEntities(entities);
		statements = declareSchemaStatements(statements);
		this.dbHelper = new DatabaseHelper(getContext(), getSchemaSignature(), null, 1, entities, statements);
		tables = declareTables(tables);
		setupMatcher(tables);
	}

	private void setupMatcher(ArrayList<TableHandler> tables) {
		this.uriMatcher = new UriMatcher(-1);
		this.tableMap = new HashMap<Integer, TableHandler>();
		int len = tables.size();
		for (int i = 0; i < len; i++) {
			registerTable(tables.get(i));
		}
	}

	private boolean schemaChanged() {
		return !schemaSignature.equals(getSchemaSignature());
	}
}
