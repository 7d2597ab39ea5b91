/*
 * Wraps the Universal Image Loader singleton with three display presets for round-cornered images,
 * user faces and thumbnails, each with its own placeholder. Each display call first checks for the
 * literal url "null" and shows the preset's empty-uri image instead of loading; any other url goes
 * to the library with that preset. The remaining methods pass cache clearing, the disk cache and a
 * cache size total through to the library.
 */
package com.lanneto.image;

import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanneto.LannetoApplication;
import com.lanneto.R;

import java.io.File;

public class ImageLoader {

	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance to other
	 * threads.
	 */
	private static volatile ImageLoader instance = null;
	/**
	 * Static but set in the private constructor, so these stay null until getInstance first runs.
	 */
	private static DisplayImageOptions roundedOptions;
	private static DisplayImageOptions userFaceOptions;
	private static DisplayImageOptions thumbOptions;

	private ImageLoader() {
		// RGB_565 uses two bytes per pixel and no alpha; 300 is the corner radius in pixels passed
		// to RoundedBitmapDisplayer.
		roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(300)).build();
		userFaceOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_face_default)
				.showImageForEmptyUri(R.drawable.user_face_default)
				.showImageOnFail(R.drawable.user_face_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Config.RGB_565).build();
		// Thumbnails skip the memory cache and are kept only on disk.
		thumbOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.lanneto_thumb_default)
				.showImageForEmptyUri(R.drawable.lanneto_thumb_default)
				.showImageOnFail(R.drawable.lanneto_thumb_default).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Config.RGB_565).build();
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the literal text "null", in any case, counts as missing; a real null url returns false
	 * and goes on to a load. On a match it sets whatever drawable opts.getImageForEmptyUri returns, if any, and
	 * returns true even when that is null.
	 */
	private boolean showFallback(String url, ImageView view, DisplayImageOptions opts) {
		boolean status = false;
		if ("null".equalsIgnoreCase(url)) {
			if (opts != null) {
				Drawable d = opts.getImageForEmptyUri(LannetoApplication.getContext()
						.getResources());
				if (d != null) {
					view.setImageDrawable(d);
				}
				status = true;
			}
		}
		return status;
	}

	public void displayRounded(String url, ImageView view) {
		if (!showFallback(url, view, ImageLoader.roundedOptions)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, ImageLoader.roundedOptions);
		}
	}

	public void displayUserFace(String url, ImageView view) {
		if (!showFallback(url, view, ImageLoader.userFaceOptions)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, ImageLoader.userFaceOptions);
		}
	}

	public void displayThumb(String url, ImageView view) {
		if (!showFallback(url, view, ImageLoader.thumbOptions)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, ImageLoader.thumbOptions);
		}
	}

	public void clearMemoryCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Returns the library's disk cache as is; getCacheSize and getCacheFile read the same object.
	 */
	public DiskCache getDiskCache() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache();
	}

	public boolean clearDiskCache() {
		boolean status = false;
		// Returns false when the library throws while clearing.
		try {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
			status = true;
		} catch (Exception e) {

		}
		return status;
	}

	/**
	 * Sums the lengths of the files directly in the cache directory and returns 0 when there is no
	 * disk cache; e.g. files of 1000 and 2500 bytes give 3500.
	 */
	public int getCacheSize() {
		int size = 0;
		DiskCache diskCache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache();
		if (diskCache != null) {
			File cacheDir = diskCache.getDirectory();
			for (File f : cacheDir.listFiles()) {
				size += f.length();
			}
		}
		return size;
	}

	/**
	 * Returns the file cached for the given URI, or a new {@link File} with that name
	 * in the disk cache directory when no cached file exists.
	 */
	public File getCacheFile(String uri) {
		// An empty or "null" uri is replaced by the calling thread's running time in milliseconds
		// as text, such as "1234".
		if (TextUtils.isEmpty(uri) || "null".equalsIgnoreCase(uri)) {
			uri = String.valueOf(SystemClock.currentThreadTimeMillis());
		}
		DiskCache cache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache();
		File f = cache.get(uri);
		// new File only builds a path; nothing is created on disk.
		return (f != null && f.exists()) ? f : new File(cache.getDirectory(), uri);
	}
}
