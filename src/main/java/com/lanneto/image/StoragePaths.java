/*
 * Chooses app folders on external storage named after the app's label, falling back to the
 * internal cache directory when storage is not mounted or the folder cannot be made.
 */
package com.lanneto.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {

	public static File getDownloadDir(Context context) {
		File ret = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			StringBuffer sb = new StringBuffer();
			// Path is <external storage root>/<app label>/download.
			sb.append(Environment.getExternalStorageDirectory()).append("/").append(context.getApplicationContext().getPackageManager().getApplicationLabel(context.getApplicationInfo()))
			.append("/").append("download");
			ret = new File(sb.toString());
		}
		// mkdirs runs only when the folder is missing; if it returns false the internal cache
		// directory is used.
		return (ret != null && (ret.exists() || ret.mkdirs())) ? ret : context.getCacheDir();
	}

	public static File getAppCacheDir(Context context, String subFolder) {
		File ret = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			StringBuffer sb = new StringBuffer();
			// Path is <external storage root>/<app label>/.cache/<subFolder>.
			sb.append(Environment.getExternalStorageDirectory()).append("/").append(context.getApplicationContext().getPackageManager().getApplicationLabel(context.getApplicationInfo()))
			.append("/").append(".cache");
			ret = new File(sb.toString(), subFolder);
		}
		return (ret != null && (ret.exists() || ret.mkdirs())) ? ret : context.getCacheDir();
	}
}
