/*
 * Loads app configuration and then emoticons on a background thread that
 * LannetoApplication.onCreate starts, using its static context.
 */
package com.lanneto;

import com.lanneto.util.AppConfig;
import com.lanneto.timeline.emoticon.EmoticonManager;

/**
 * 异步加载部分资源。
 */
class PreloadThread extends Thread {

	final LannetoApplication	application;

	PreloadThread(LannetoApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void run() {
		AppConfig.init(LannetoApplication.context);
		EmoticonManager.loadEmoticons(LannetoApplication.context);
	}
}
