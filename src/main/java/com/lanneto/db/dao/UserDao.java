/*
 * Stores profile users, grouped by relation type, in the profile table behind the user content
 * provider. queryByTypes builds an OR selection from the given type values and maps the rows into
 * ProfileUser objects, sorted by first_letter and then user_name; getUsers calls it with types 2
 * and 3. saveUsers only adds rows, and deleteByType is the call that removes one type's rows.
 */
package com.lanneto.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanneto.db.provider.UriHelper;
import com.lanneto.db.provider.imp.UserContentProvider;
import com.lanneto.db.tables.ProfileTable;
import com.lanneto.profile.ProfileUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户访问类
 */
public class UserDao {

	private UserDao() {
	}

	private static UserDao instance;

	public static UserDao getInstance() {
		if (instance == null) {
			instance = new UserDao();
		}
		return instance;
	}

	/**
	 * 根据类型查询所有人
	 * 
	 * @param context
	 * @param types
	 * @return
	 */
	private List<ProfileUser> queryByTypes(Context context, int... types) {
		// Every column read below must be listed here, or getColumnIndexOrThrow throws and the
		// list stops at the rows already read.
		final String columns[] = { "user_id",
				"user_name", "gender",
				"background_url", "description",
				"head_url", "game_area_id",
				"area_name", "type",
				"first_letter", "city", };
		Cursor cursor = null;
		List<ProfileUser> results = new ArrayList<ProfileUser>();

		try {
			StringBuilder selection = new StringBuilder();
			for (int type : types) {
				selection.append("type")
						.append("=").append(type).append(" OR ");
			}
			// For types 2 and 3 the loop builds "type=2 OR type=3 OR ", and this cut leaves
			// "type=2 OR type=3 ". With no types, lastIndexOf gives -1 and delete throws. The
			// catch then returns an empty list.
			selection.delete(selection.lastIndexOf("OR"), selection.length());
			cursor = context.getContentResolver().query(
					UriHelper.buildUri(UserContentProvider.class, ProfileTable.class), columns,
					selection.toString(), null,
					"first_letter , user_name");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ProfileUser user = new ProfileUser();
					user.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
					user.setRelationType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
					user.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
					user.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
					user.setPhotoUrl(cursor.getString(cursor.getColumnIndexOrThrow("head_url")));
					user.setBackgroundUrl(cursor.getString(cursor.getColumnIndexOrThrow("background_url")));
					user.setGameAreaId(cursor.getInt(cursor.getColumnIndexOrThrow("game_area_id")));
					user.setGameAreaName(cursor.getString(cursor.getColumnIndexOrThrow("area_name")));
					user.setName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
					user.setIndexLetters(cursor.getString(cursor.getColumnIndexOrThrow("first_letter")));
					user.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
					results.add(user);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return results;
	}

	/**
	 * 查询类型为2和3的所有用户。
	 * 
	 * @param context
	 * @return
	 */
	public List<ProfileUser> getUsers(Context context) {
		return queryByTypes(context, 2,
				3);
	}

	/**
	 * 根据类型删除所有用户数据
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public boolean deleteByType(Context context, int type) {
		// Returns false only when the provider call throws; deleting zero rows still returns true.
		try {
			context.getContentResolver().delete(
					UriHelper.buildUri(UserContentProvider.class,
							ProfileTable.class), "type="
									+ type, null);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * 保存所有用户
	 * 
	 * @param context
	 * @param users
	 * @return
	 */
	public boolean saveUsers(Context context, List<ProfileUser> users) {
		// A null list returns false. An empty list bulk-inserts an empty array and returns true.
		if (users != null) {
			int len = users.size();
			ContentValues[] list = new ContentValues[len];
			for (int i = 0; i < len; i++) {
				ProfileUser user = users.get(i);
				ContentValues values = new ContentValues();
				values.put("user_id", user.getUserId());
				values.put("user_name", user.getName());
				values.put("first_letter", user.getIndexLetters());
				values.put("background_url", user.getBackgroundUrl());
				values.put("city", user.getCity());
				values.put("description", user.getDescription());
				values.put("game_area_id", user.getGameAreaId());
				values.put("area_name", user.getGameAreaName());
				values.put("gender", user.getGender());
				values.put("head_url", user.getPhotoUrl());
				// The type column, which queryByTypes filters on, is filled from getRelation.
				values.put("type", user.getRelation());
				list[i] = values;
			}
			context.getContentResolver().bulkInsert(
					UriHelper.buildUri(UserContentProvider.class,
							ProfileTable.class), list);
		} else {
			return false;
		}
		return true;
	}

}
