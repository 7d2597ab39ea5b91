package com.lanneto;

import android.content.Context;
import android.os.StrictMode;

import com.b.a.a.a.a.a.h;
import com.b.a.a.a.b.c;
import com.b.a.a.b.a.b;
import com.baidu.frontia.FrontiaApplication;
import com.lanneto.util.Logger;
import com.lanneto.download2.DownloadManager;
import com.lanneto.image.StoragePaths;
import com.lanneto.network.ParserProvider;
import com.lanneto.network.ParserRegistry;

import java.io.File;
import java.io.IOException;

public class LannetoApplication extends FrontiaApplication {
	static Context	context;

	public static Context getContext() {
		return context;
	}

	public static void initImageLoader(Context appContext) throws IOException {
		b memoryCache = new b(1024 * 1024 * 5);
		// Directory for caching
		File cacheDir = StoragePaths.getAppCacheDir(appContext.getApplicationContext(), "image");

		h diskCache = new h(cacheDir, null, new c(), 1024 * 1024 * 50, 0);

		com.b.a.b.h config = new com.b.a.b.j(appContext).a(4).a().a(memoryCache).a(diskCache)
				.a(com.b.a.b.a.h.LIFO).b().c();

		// Apply the configuration.
		com.b.a.b.g_2.a().a(config);
	}

	private void enableStrictMode(boolean enable) {
		if (enable) {
			StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
			vmPolicyBuilder.detectAll();
			vmPolicyBuilder.penaltyLog();
			StrictMode.setVmPolicy(vmPolicyBuilder.build());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("OnCreate");
		LannetoApplication.context = getApplicationContext();

		ParserRegistry.setImplementation(ParserProvider.class);

		try {
			LannetoApplication.initImageLoader(getApplicationContext());
		} catch (IOException e) {
		}

		new PreloadThread(this).start();
		DownloadManager.getInstance(context).start2();
		enableStrictMode(false);
	}
}
