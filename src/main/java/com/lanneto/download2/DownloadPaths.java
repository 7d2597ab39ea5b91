/*
 * Holds the download root directory in a static field and builds file paths under it; initRootDir
 * must succeed before getTempFilePath or getFilePath, since both start from rootDir.
 * getTempFilePath gives the .mp4.tmp name, and finalizeDownload renames that file to the .mp4 name
 * from getFilePath on a background thread.
 */
package com.lanneto.download2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lanneto.util.Logger;
import com.lanneto.util2.StorageUtil;
import com.lanneto.image.StoragePaths;

import java.util.List;

/**
 * 用于下载的路径管理：包括临时下载文件路径
 */
public class DownloadPaths {
	private static String rootDir;

	protected static void setRootDir(String rootDir) {
		DownloadPaths.rootDir = rootDir;
	}

	/**
	 * A null or empty list starts no thread, so the handler then gets no message.
	 */
	protected static void deleteFiles(List<String> paths, Handler handler) {
		if (paths != null && !paths.isEmpty()) {
			new DeleteFilesThread(paths, handler).start();
		}
	}

	/**
	 * Returns false and leaves rootDir unchanged when external storage is not mounted.
	 */
	protected static boolean initRootDir(Context context) {
		boolean initResult = false;
		if (StorageUtil.isSdCardMounted()) {
			SharedPreferences preferences = context.getSharedPreferences("VideoDownLoad", Context.MODE_PRIVATE);
			String fileStorageDirString = preferences.getString("DownloadDir", "");
			Logger.info("DownloadRootDir from SharedPreferences:" + fileStorageDirString);
			// An empty saved value means no directory was chosen yet; the computed one is stored
			// with commit, which writes synchronously, and reused on later runs.
			if (fileStorageDirString.compareTo("") == 0) {
				fileStorageDirString = StoragePaths.getDownloadDir(context).getAbsolutePath();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("DownloadDir", fileStorageDirString);
				editor.commit();
			}
			
			Logger.verbose("xyz, fileStorageDirString=" + fileStorageDirString);
			
			DownloadPaths.setRootDir(fileStorageDirString);
			initResult = true;
		} else {
			Logger.debug("sdcard is not mounted");
		}
		return initResult;
	}

	protected static void finalizeDownload(String fileName) {
		new RenameThread(fileName).start();
	}

	protected static String getTempFilePath(String fileName) {
		// Example: rootDir "/d" and fileName "v1" give "/d/v1.mp4.tmp".
		StringBuilder tempFileName = new StringBuilder(rootDir);
		tempFileName.append("/").append(fileName).append(".mp4.tmp");
		Logger.info("tempfile name:" + tempFileName.toString());
		return tempFileName.toString();
	}

	protected static String getFilePath(String fileName) {
		StringBuilder fullFileName = new StringBuilder(rootDir);
		fullFileName.append("/").append(fileName).append(".mp4");
		Logger.info("file name:" + fullFileName.toString());
		return fullFileName.toString();
	}

}
