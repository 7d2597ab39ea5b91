/*
 * Keeps the signed-in user's account rows in a table behind a content provider, and turns those
 * rows into Account objects and back. Every call builds the table URI from the provider class and
 * the table class. saveAccount calls hasAccount first to choose between update and insert,
 * matching rows by user_id. It also stamps the row, which lets getLastLoginAccount find it later,
 * and stores the status as the isdefault flag that getDefaultAccount selects on.
 * clearDefaultAccount resets that flag, and getAccountCount counts the rows.
 */
package com.lanneto.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanneto.db.provider.UriHelper;
import com.lanneto.db.provider.imp.AccountContentProvider;
import com.lanneto.db.tables.AccountTable;
import com.lanneto.login.Account;
import com.lanneto.util.Logger;

/**
 * 账号访问类
 */
public class AccountDao {

	private AccountDao() {
	}

	/**
	 * Created by the first getInstance call and reused after that; the DAO keeps no other state
	 * between calls.
	 */
	private static AccountDao instance;

	public static AccountDao getInstance() {
		if (instance == null) {
			instance = new AccountDao();
		}
		return instance;
	}

	/**
	 * 判断数据库中是否存在指定用户
	 * 
	 * @param context
	 * @param userId 用户ID
	 * @return 如果存在返回true,否则返回 false
	 */
	private boolean hasAccount(Context context, long userId) {
		Cursor cursor = null;
		boolean hasUser = false;
		try {
			// The user id is a long joined into the selection text, so the clause holds only
			// digits. Any exception is swallowed and reported as false, which makes saveAccount
			// take the insert branch.
			cursor = context.getContentResolver().query(
					UriHelper.buildUri(AccountContentProvider.class,
							AccountTable.class),
					null,
					"user_id = " + userId,
					null,
					null);
			if (cursor != null) {
				// Any row is enough; none of its columns are read.
				if (cursor.moveToFirst()) {
					hasUser = true;
				}
			}
		} catch(Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasUser;
	}

	/**
	 * 获取缺省用户账号
	 * 
	 * @param context
	 * @return 返回缺省用户账号对象，如果不存在或读取失败返回null
	 */
	public Account getDefaultAccount(Context context) {
		Cursor cursor = null;
		Account user = null;
		// Unlike hasAccount, the query sits outside the try, so a provider failure here reaches
		// the caller. Only failures while reading columns are turned into a null result.
		cursor = context.getContentResolver().query(
				UriHelper.buildUri(AccountContentProvider.class,
						AccountTable.class),
						null,
						"isdefault=1",
						null, null);

		if (cursor != null) {
			try {
				// Only the first matching row is used. No sort order is passed, so if several rows
				// carry isdefault=1, the provider's order decides which one is returned.
				if (cursor.moveToFirst()) {
					user = new Account();
					// getColumnIndexOrThrow throws when a column is missing; the catch then
					// returns null rather than a half-filled Account.
					user.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
					user.setLoginName(cursor.getString(cursor.getColumnIndexOrThrow("account")));
					user.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
					user.setBackgroundUrl(cursor.getString(cursor.getColumnIndexOrThrow("background_url")));
					user.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
					user.setGameAreaId(cursor.getInt(cursor.getColumnIndexOrThrow("game_area")));
					user.setGameAreaName(cursor.getString(cursor.getColumnIndexOrThrow("game_area_name")));
					user.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
					user.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow("head_url_origin")));
					user.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					user.setAchievementCount(cursor.getInt(cursor.getColumnIndexOrThrow("achievement_count")));
					user.setFollowedCount(cursor.getInt(cursor.getColumnIndexOrThrow("followed_count")));
					user.setFollowerCount(cursor.getInt(cursor.getColumnIndexOrThrow("follower_count")));
					user.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow("ticket")));
					// The status is read from isdefault, so an account returned by this query
					// always has status 1.
					user.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("isdefault")));
				}
			} catch(Exception e) {
				user = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return user;
	}
	
	/**
	 * 将用户保存到数据库，如果存在则更新否则插入
	 * 
	 * @param context
	 * @param account 
	 * @return account为null时返回false,否则返回true
	 */
	public boolean saveAccount(Context context, Account account) {
		if (account == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("user_id", account.getUserId());
		values.put("account", account.getLoginName());
		values.put("background_url", account.getBackgroundUrl());
		values.put("description", account.getDescription());
		values.put("game_area", account.getGameAreaId());
		values.put("game_area_name", account.getGameAreaName());
		values.put("gender", account.getGender());
		values.put("head_url_origin", account.getAvatarUrl());
		// Both avatar columns get the same URL; only head_url_origin is read back in this class.
		values.put("head_url_profile", account.getAvatarUrl());
		values.put("name", account.getName());
		values.put("password", account.getPassword());
		values.put("ticket", account.getAccessToken());
		values.put("achievement_count",account.getAchievementCount());
		values.put("followed_count",account.getFollowedCount());
		values.put("follower_count",account.getFollowerCount());
		// Whether this row becomes the default depends on the account's status: saving with status
		// 1 makes getDefaultAccount able to find it.
		values.put("isdefault",account.getStatus());
		values.put("is_last_login", 1);
		// Each save stamps the current time in milliseconds, and getLastLoginAccount sorts on it,
		// so the most recently saved account is treated as the last login.
		values.put("last_login_time",System.currentTimeMillis());
		long userId = account.getUserId();
		
		// The existence check and the write are two separate provider calls. The update matches
		// the same user_id used in the check.
		if (hasAccount(context,userId)) {
			context.getContentResolver().update(
					UriHelper.buildUri(AccountContentProvider.class,
							AccountTable.class), values,
							"user_id = " + userId, null);
		} else {
			context.getContentResolver().insert(
					UriHelper.buildUri(AccountContentProvider.class,
							AccountTable.class), values);
		}
		// The counts returned by update and the URI returned by insert are not checked, so true
		// only means a non-null account was submitted.
		return true;
	}

	public boolean clearDefaultAccount(Context context) {
		ContentValues values = new ContentValues();
		values.put("isdefault", 0);

		// Every row flagged isdefault=1 is reset to 0; the provider returns the number of rows
		// changed.
		int value =  context.getContentResolver().update(
				UriHelper.buildUri(AccountContentProvider.class,
						AccountTable.class), values,
				"isdefault=1", null);
		Logger.info("jdoe, logout, value=" + value);
		// Returns false when no row was flagged as default, so nothing was changed.
		if (value > 0){
			return true;
		}else{
			return false;
		}
	}

	public Account getLastLoginAccount(Context context) {
		Cursor cursor = null;
		Account account = null;
		// Reads every row, newest last_login_time first, and keeps only the top row whatever its
		// isdefault flag is. Unlike getDefaultAccount, achievement_count is not copied here.
		cursor = context.getContentResolver().query(
				UriHelper.buildUri(AccountContentProvider.class,
						AccountTable.class),
						null, null, null, " last_login_time DESC");

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					account = new Account();
					 account.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
					 account.setLoginName(cursor.getString(cursor.getColumnIndexOrThrow("account")));
					 account.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
					 account.setBackgroundUrl(cursor.getString(cursor.getColumnIndexOrThrow("background_url")));
					 account.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
					 account.setGameAreaId(cursor.getInt(cursor.getColumnIndexOrThrow("game_area")));
					 account.setGameAreaName(cursor.getString(cursor.getColumnIndexOrThrow("game_area_name")));
					 account.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
					 account.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow("head_url_origin")));
					 account.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					 account.setFollowedCount(cursor.getInt(cursor.getColumnIndexOrThrow("followed_count")));
					 account.setFollowerCount(cursor.getInt(cursor.getColumnIndexOrThrow("follower_count")));
					 account.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow("ticket")));
					 account.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("isdefault")));
				}
			} catch(Exception e) {
				account = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return account;
	}

	public int getAccountCount(Context ctx) {
		Cursor cursor = null;

		String columns[] = new String[1];
		// Raw SQL expression used as the projection, so the query returns a single row whose
		// column 0 holds the count.
		columns[0] = "count(*) AS count";
		int count = 0;

		try {
			cursor = ctx.getContentResolver().query(
					UriHelper.buildUri(AccountContentProvider.class, AccountTable.class), columns,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			// A failed query or an empty cursor both give 0.
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}
}
