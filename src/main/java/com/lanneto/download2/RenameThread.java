/*
 * Renames a finished download's .mp4.tmp file to its .mp4 name on a background thread; a missing
 * temp file is skipped.
 */
package com.lanneto.download2;

import java.io.File;

final class RenameThread extends Thread {
	final String fileName;
	
	RenameThread(String fileName) {
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		File file = new File(DownloadPaths.getTempFilePath(fileName));
		if (file.exists()) {
			file.renameTo(new File(DownloadPaths.getFilePath(fileName)));
		}
	}

}
