package com.lanneto.db.provider;

import android.net.Uri;

public class UriHelper {

	/**
	 * 从Uri中获取ID, 用于insert操作时使用特定的ID.
	 * @param uri
	 * @return
	 */
	public static int parseIdFromUri(Uri uri) {
		String path = uri.getPath();
		int spoint = path.indexOf("===");
		// Returned unchanged when the marker is absent; insert tests for exactly this value. A
		// non-numeric suffix throws NumberFormatException.
		int predefinedId = -100000000;
		if (spoint != -1) {
			predefinedId = Integer.valueOf(path.substring(spoint + "===".length())).intValue();
		}
		return predefinedId;
	}

	/**
	 * 根据实体类信息生成Uri
	 * @param providerClass
	 * @param cls
	 * @return
	 */
	public static Uri buildUri(Class<? extends BaseContentProvider> providerClass, Class<? extends ContentEntity> cls) {
		String auth = getAuthority(providerClass);
		String uriString = "content://" + auth + "/" + cls.getName();
		return Uri.parse(uriString);
	}

	public static String getAuthority(Class<? extends BaseContentProvider> providerClass) {
		return providerClass.getAnnotation(ProviderAuthority.class).authority();
	}
}
