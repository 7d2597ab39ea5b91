package com.lanneto.image;

import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.a.a.a_2;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.lanneto.LannetoApplication;
import com.lanneto.R;

import java.io.File;

/**
 * The option fields are static but set only in the private constructor, so they stay null until
 * getInstance has run once.
 */
public class ImageLoader {

	private static ImageLoader instance = null;
	private static d_2 roundedOptions;
	private static d_2 userFaceOptions;
	private static d_2 thumbOptions;

	private ImageLoader() {
		roundedOptions = new f_2().a(R.color.transparent)
				.b(R.color.transparent).c(R.color.transparent).a(true)
				.b(true).c(true).a(Config.RGB_565)
				.a(new com.b.a.b.c.b(300)).a();
		userFaceOptions = new f_2().a(R.drawable.user_face_default)
				.b(R.drawable.user_face_default)
				.c(R.drawable.user_face_default).a(true).b(true).c(true)
				.a(Config.RGB_565).a();
		thumbOptions = new f_2().a(R.drawable.lanneto_thumb_default)
				.b(R.drawable.lanneto_thumb_default)
				.c(R.drawable.lanneto_thumb_default).a(false).b(true)
				.c(true).a(Config.RGB_565).a();
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			// The second null check inside the lock keeps two racing threads from both building
			// the instance.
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
	 * and goes on to a load. On a match it sets whatever drawable opts.b returns, if any, and
	 * returns true even when that is null.
	 */
	private boolean showFallback(String url, ImageView view, d_2 opts) {
		boolean status = false;
		if ("null".equalsIgnoreCase(url)) {
			if (opts != null) {
				Drawable d = opts.b(LannetoApplication.getContext()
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
			g_2.a().a(url, view, ImageLoader.roundedOptions);
		}
	}

	public void displayUserFace(String url, ImageView view) {
		if (!showFallback(url, view, ImageLoader.userFaceOptions)) {
			g_2.a().a(url, view, ImageLoader.userFaceOptions);
		}
	}

	public void displayThumb(String url, ImageView view) {
		if (!showFallback(url, view, ImageLoader.thumbOptions)) {
			g_2.a().a(url, view, ImageLoader.thumbOptions);
		}
	}

	public void clearMemoryCache() {
		g_2.a().b();
	}

	public a_2 getDiskCache() {
		return g_2.a().c();
	}

	/**
	 * Returns false instead of throwing when clearing fails.
	 */
	public boolean clearDiskCache() {
		boolean status = false;
		try {
			g_2.a().d();
			status = true;
		} catch (Exception e) {

		}
		return status;
	}

	/**
	 * Adds the lengths of the direct entries of the cache directory only; subdirectories are not
	 * descended.
	 */
	public int getCacheSize() {
		int size = 0;
		a_2 diskCache = g_2.a().c();
		if (diskCache != null) {
			File cacheDir = diskCache.a();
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
		if (TextUtils.isEmpty(uri) || "null".equalsIgnoreCase(uri)) {
			// Empty or "null" uri becomes the calling thread's CPU time in milliseconds, so the
			// name differs between calls.
			uri = String.valueOf(SystemClock.currentThreadTimeMillis());
		}
		a_2 cache = g_2.a().c();
		File f = cache.a(uri);
		// The fallback File is not created on disk here.
		return (f != null && f.exists()) ? f : new File(cache.a(), uri);
	}
}
