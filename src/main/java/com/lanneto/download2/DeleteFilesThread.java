/*
 * Deletes each listed path that exists on a background thread, then sends message code 4101 to the
 * handler once, whatever each delete returned.
 */
package com.lanneto.download2;

import android.os.Handler;

import java.io.File;
import java.util.List;

final class DeleteFilesThread extends Thread {
	final List paths;
	final Handler handler;
	
	DeleteFilesThread(List paths, Handler handler) {
		this.paths = paths;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		for(int i=0;i<paths.size();i++){
			File temp = new File((String)paths.get(i));
			if(temp.exists()){
				temp.delete();
			}
		}
		handler.sendEmptyMessage(4101);
	}

}
