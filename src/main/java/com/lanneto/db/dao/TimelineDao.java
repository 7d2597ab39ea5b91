/*
 * Caches timeline entries (LannetoInfo) in a table behind the user content provider.
 * toContentValues turns each entry into columns when saving, and getTimelines turns rows back into
 * objects. Up to three attached LannetoComment items per entry are written as text by
 * attachmentToString and rebuilt by parseAttachments. saveTimelines only adds rows and
 * clearTimelines deletes all of them; updateCounts rewrites the counters of one timeline id.
 */
package com.lanneto.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanneto.db.provider.UriHelper;
import com.lanneto.db.provider.imp.UserContentProvider;
import com.lanneto.db.tables.LannetoTimelineTable;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.favorite.LannetoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线访问类
 */
public class TimelineDao {

	private TimelineDao() {
	}

	private static TimelineDao instance;

	public static TimelineDao getInstance() {
		if (instance == null) {
			instance = new TimelineDao();
		}
		return instance;
	}

	/**
	 * 将成就片段格式化为字符串
	 * 
	 * @param attachment
	 * @return
	 */
	private String attachmentToString(LannetoComment attachment) {
		// A null item becomes a null column, which parseAttachments later skips.
		if (attachment == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(attachment.getId()).append(",").append(attachment.getIconUrl())
				.append(",").append(attachment.getRank());
		return builder.toString();
	}

	/**
	 * 将字符串转换为成就片段对象
	 * 
	 * @param strings
	 * @return
	 */
	private LannetoComment[] parseAttachments(String[] strings) {
		// Gives null, not an empty array, for missing input. Null entries inside a non-empty array
		// leave null slots in the result, at the same index.
		if (strings == null || strings.length == 0) {
			return null;
		}
		int len = strings.length;
		LannetoComment[] attachments = new LannetoComment[len];
		for (int i = 0; i < len; i++) {
			String string = strings[i];
			if (string == null) {
				continue;
			}
			String[] ret = string.split(",");
			LannetoComment attachment = new LannetoComment();
			attachment.setId(Integer.valueOf(ret[0]));
			// The icon URL may hold commas itself: it runs from the first to the last comma.
			attachment.setIconUrl(string.substring(ret[0].length() + 1, string.lastIndexOf(",")));
			attachment.setRank(Integer.valueOf(ret[ret.length - 1]));
			attachments[i] = attachment;
		}
		return attachments;
	}

	/**
	 * 将成就对象转换为ContentValue
	 * 
	 * @param info
	 * @return
	 */
	private ContentValues toContentValues(LannetoInfo info) {
		// Column names must match those read in getTimelines; the cover URL is stored in
		// origin_name and the distance in poi.
		ContentValues value = new ContentValues();
		value.put("timeline_id", info.getId());
		value.put("type", info.getRelation());
		value.put("actor_id", info.getAuthorId());
		value.put("actor_name", info.getAuthorName());
		value.put("gender", info.getAuthorGender());
		value.put("origin_name", info.getCoverUrl());
		value.put("head_url", info.getAuthorAvatarUrl());
		value.put("lanneto_preview_url", info.getPreviewImageUrl());
		value.put("lanneto_url", info.getVideoUrl());
		value.put("lanneto_description", info.getDescription());
		value.put("poi", info.getDistance());
		value.put("game_region", info.getGameAreaName());
		value.put("time", info.getCreateTime());
		value.put("browser_count", info.getViewCount());
		value.put("comment_count", info.getCommentCount());
		value.put("like_count", info.getLikeCount());
		value.put("favorite_count", info.getFavoriteCount());
		value.put("has_liked", info.isLiked() ? 1 : 0);
		value.put("has_favorited", info.isFavorited() ? 1 : 0);
		value.put("time", info.getCreateTime());
		// Items past the third are dropped. With fewer than three, the remaining attachment
		// columns are not put at all.
		LannetoComment[] attachments = info.getHonors();
		if (attachments != null) {
			int len = attachments.length;
			for (int i = 0; i < len; i++) {
				LannetoComment attachment = attachments[i];
				// 最多保存3个成就片段
				if (i < 3) {
					value.put("acheivement_attachement_" + i,
							attachmentToString(attachment));
				}
			}
		}
		return value;
	}

	public List<LannetoInfo> getTimelines(Context context) {
		Cursor cursor = null;
		List<LannetoInfo> results = new ArrayList<LannetoInfo>();

		try {
			// No selection and no sort order, so every row comes back in the provider's order. Any
			// exception ends the loop, and the rows read so far are still returned; the list is
			// never null.
			cursor = context.getContentResolver().query(
					UriHelper.buildUri(UserContentProvider.class, LannetoTimelineTable.class), null,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					LannetoInfo info = new LannetoInfo();
					info.setId(cursor.getLong(cursor
							.getColumnIndexOrThrow("timeline_id")));
					info.setAuthorId(cursor.getLong(cursor
							.getColumnIndexOrThrow("actor_id")));
					info.setAuthorName(cursor.getString(cursor
							.getColumnIndexOrThrow("actor_name")));
					info.setAuthorGender(cursor.getInt(cursor
							.getColumnIndexOrThrow("gender")));
					info.setVideoUrl(cursor
							.getString(cursor
									.getColumnIndexOrThrow("lanneto_url")));
					info.setPreviewImageUrl(cursor
							.getString(cursor
									.getColumnIndexOrThrow("lanneto_preview_url")));
					info.setAuthorAvatarUrl(cursor.getString(cursor
							.getColumnIndexOrThrow("head_url")));
					info.setRelation(cursor.getInt(cursor
							.getColumnIndexOrThrow("type")));
					info.setGameAreaName(cursor.getString(cursor
							.getColumnIndexOrThrow("game_region")));
					info.setDescription(cursor
							.getString(cursor
									.getColumnIndexOrThrow("lanneto_description")));
					info.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
					info.setViewCount(cursor.getInt(cursor
							.getColumnIndexOrThrow("browser_count")));
					info.setCommentCount(cursor.getInt(cursor
							.getColumnIndexOrThrow("comment_count")));
					info.setLikeCount(cursor.getInt(cursor
							.getColumnIndexOrThrow("like_count")));
					info.setFavoriteCount(cursor.getInt(cursor
							.getColumnIndexOrThrow("favorite_count")));
					// The flags are stored as 0/1, and any value other than 1 reads back as false.
					int i = cursor.getInt(cursor
							.getColumnIndexOrThrow("has_liked"));
					info.setLiked(i == 1);
					i = cursor.getInt(cursor
							.getColumnIndexOrThrow("has_favorited"));
					info.setFavorited(i == 1);
					info.setDistance(cursor.getDouble(cursor
							.getColumnIndexOrThrow("poi")));
					info.setCoverUrl(cursor.getString(cursor
							.getColumnIndexOrThrow("origin_name")));
					// Always three slots, so the rebuilt honors array has length 3, with null
					// entries wherever a column was null.
					String[] attachments = new String[3];
					attachments[0] = cursor
							.getString(cursor
									.getColumnIndexOrThrow("acheivement_attachement_0"));
					attachments[1] = cursor
							.getString(cursor
									.getColumnIndexOrThrow("acheivement_attachement_1"));
					attachments[2] = cursor
							.getString(cursor
									.getColumnIndexOrThrow("acheivement_attachement_2"));
					info.setHonors(parseAttachments(attachments));
					results.add(info);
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
	 * 更新相应成就的评论数，喜欢数等
	 * @param context
	 * @param timelineId
	 * @param like_count
	 * @param comment_count
	 * @param forward_count
	 * @param browser_count
	 */
	public void updateCounts(Context context, long timelineId, int like_count,
			int comment_count, int forward_count, int browser_count) {
		ContentValues values = new ContentValues();
		// favorite_count is left unchanged. The forward count goes to the column named
		// "foward_count", which toContentValues never sets. There is no return value, so a
		// timeline id that matches no row goes unnoticed.
		values.put("browser_count", browser_count);
		values.put("like_count", like_count);
		values.put("comment_count", comment_count);
		values.put("foward_count", forward_count);
		context.getContentResolver().update(UriHelper.buildUri(UserContentProvider.class,
				LannetoTimelineTable.class), values,
				"timeline_id=" + timelineId, null);
	}

	/**
	 * 批量保存时间线成就
	 * 
	 * @param context
	 * @param infos
	 */
	public void saveTimelines(Context context, List<LannetoInfo> infos) {
		// infos must be non-null because size() is called on it. Rows already in the table are not
		// removed here.
		int len = infos.size();
		ContentValues[] valueArray = new ContentValues[len];
		for (int i = 0; i < len; i++) {
			LannetoInfo info = infos.get(i);
			valueArray[i] = toContentValues(info);
		}
		context.getContentResolver()
				.bulkInsert(
						UriHelper.buildUri(UserContentProvider.class,
								LannetoTimelineTable.class), valueArray);
	}

	/**
	 * 清空时间线
	 * 
	 * @param context
	 */
	public void clearTimelines(Context context) {
		// A null selection deletes every row of the timeline table.
		context.getContentResolver().delete(
				UriHelper.buildUri(UserContentProvider.class, LannetoTimelineTable.class), null,
				null);
	}

}
