/*
 * Sets up process-wide state at startup. It stores the application context for getContext and
 * registers ParserProvider with ParserRegistry. It configures the shared image loader, then starts
 * background preloading and the download manager. The context is assigned first because
 * PreloadThread and DownloadManager both read it. enableStrictMode is called with false, so no VM
 * policy is installed.
 */
package com.lanneto;

import android.content.Context;
import android.os.StrictMode;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.frontia.FrontiaApplication;
import com.lanneto.util.Logger;
import com.lanneto.download2.DownloadManager;
import com.lanneto.image.StoragePaths;
import com.lanneto.network.ParserProvider;
import com.lanneto.network.ParserRegistry;

import java.io.File;
import java.io.IOException;

public class LannetoApplication extends FrontiaApplication {
	/**
	 * Static and written only in onCreate, so getContext returns null before the application is
	 * created.
	 */
	static Context	context;

	public static Context getContext() {
		return context;
	}

	public static void initImageLoader(Context appContext) throws IOException {
		// The memory cache is capped at 5 MB, that is 5 × 1024 × 1024 = 5,242,880 bytes.
		LruMemoryCache memoryCache = new LruMemoryCache(1024 * 1024 * 5);
		// Directory for caching
		File cacheDir = StoragePaths.getAppCacheDir(appContext.getApplicationContext(), "image");

		// The disk cache is capped at 50 MB (52,428,800 bytes) and names files by an MD5 of the
		// key. The final 0 sets no file-count limit.
		LruDiskCache diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 1024 * 1024 * 50, 0);

		// LIFO order loads the most recently requested images first.
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).threadPriority(4)
				.denyCacheImageMultipleSizesInMemory().memoryCache(memoryCache).diskCache(diskCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// Apply the configuration.
		ImageLoader.getInstance().init(config);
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

		// If the cache directory cannot be used, the failure is swallowed and the image loader is
		// left unconfigured.
		try {
			LannetoApplication.initImageLoader(getApplicationContext());
		} catch (IOException e) {
		}

		new PreloadThread(this).start();
		DownloadManager.getInstance(context).start();
		enableStrictMode(false);
	}
}
