/*
 * Static helpers for push setup: a shared in-memory run log, manifest meta-data lookup and a saved
 * bind flag.
 */
package com.lanneto.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushHelper {

	/**
	 * push运行日志缓存。
	 */
	public static String logContent = "";

	/**
	 * 读取meta-data 的 String 类型数据
	 */
	public static String readMetaData(Context context, String key) {
		// Returns null for a null context or key, a package not found, an application with no
		// meta-data bundle, or a key that is absent.
		String value = null;

		if (context == null || key == null) {
			return value;
		}

		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo;

			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			Bundle metaData = null;
			if (null != applicationInfo) {
				metaData = applicationInfo.metaData;
			}

			if (null != metaData) {
				value = metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 找不到时返回 null
		}

		return value;
	}
	
	/**
	 * 记录绑定状态
	 * 
	 * @param context
	 *            上下文
	 * @param bind
	 *            true 已绑定 false 未绑定
	 */
	public static void saveBindFlag(Context context, boolean bind) {
		// Stored in the default shared preferences under "bind_flag" as "ok" or "not", and commit
		// writes it synchronously.
		String flag = bind ? "ok" : "not";
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("bind_flag", flag).commit();
	}
}
