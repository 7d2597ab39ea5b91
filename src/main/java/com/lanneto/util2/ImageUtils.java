/*
 * Bitmap helpers that work on their own. They compute a decode sample size for a size limit,
 * shrink a bitmap so its longer side fits a limit, turn a file or content URI into a path, recycle
 * bitmaps, save a bitmap as JPEG, and check that a local file decodes to an image of bounded size.
 * scaleBitmap recycles its input whenever it makes a scaled copy, so callers must use only the
 * bitmap it returns.
 */
package com.lanneto.util2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanneto.LannetoApplication;
import com.lanneto.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

  private static final List<String> supportedExtensions = new ArrayList<String>();

  static {
    supportedExtensions.add("jpg");
    supportedExtensions.add("png");
  }

  public static final Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;

  public static final Bitmap.CompressFormat pngFormat = Bitmap.CompressFormat.PNG;

  /**
   * Passing -1 for one bound leaves that side free and the other ratio is truncated. For 4000x3000
   * with maxWidth 1500 and maxHeight -1, 2.67 gives 2. With both bounds set, the larger ratio is
   * rounded up: 4000x3000 at 1000x1000 gives 4.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, float maxWidth,
      float maxHeight) {
    int res = 1;
    float w = options.outWidth / maxWidth;
    float h = options.outHeight / maxHeight;

    if (maxWidth == -1 || maxHeight == -1) {
      res = (int) (maxWidth != -1 ? w : h);
    } else {
      res = (int) Math.ceil(w > h ? w : h);
    }

    // A ratio under 1, or a negative one from a -1 bound, is raised to 1, which means no
    // subsampling.
    if (res <= 0)
      res = 1; // 数据出错时，不压缩

    Logger.verbose("dev", "res=" + res);
    return res;
  }

  public static Bitmap scaleBitmap(Bitmap bmp, int maxSize) {
    if (bmp != null && !bmp.isRecycled()) {
      // Limits below 312 are raised to 312.
      if (maxSize < 312) {
        maxSize = 312;
      }
      int width = bmp.getWidth();
      int height = bmp.getHeight();
      Logger.verbose("", "dev, createScaledBitmap, srcWidth=" + width);
      Logger.verbose("", "dev, createScaledBitmap, srcHeight=" + height);
      if (width >= height && width > maxSize) {
        // 表示横版图片
        int dstWidth = height * maxSize / width;
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, maxSize, dstWidth, false);
        // The source is recycled once the copy exists; the caller's original reference is no
        // longer usable.
        recycleBitmap(bmp);
        bmp = scaled;
      } else if (height >= width && height > maxSize) {
        // 表示竖版图片
        int dstHeight = width * maxSize / height;
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, dstHeight, maxSize, false);
        recycleBitmap(bmp);
        bmp = scaled;
      }
    }
    return bmp;
  }

  public static String getPathFromUri(Uri uri) {
    String path = null;
    if (uri != null) {
      // URIs whose text starts with "file" use their path directly; other URIs are queried for the
      // media DATA column, and the result is null if that column is absent.
      if (uri.toString().startsWith("file")) {
        path = uri.getPath();
      } else {
        ContentResolver cr = LannetoApplication.getContext().getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          if (index != -1) {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
          }
        }
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return path;
  }

  public static void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  /**
   * Saves a bitmap to the given file as JPEG.
   *
   * @param bmp The bitmap to save to disk.
   * @param file The location to save the bitmap to.
   */
  public static boolean saveBitmap(final Bitmap bmp, final File file) {
    // A null or zero-sized bitmap throws instead of returning false.
    if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0) {
      throw new IllegalArgumentException("The bmp is illegal!!");
    }
    try {
      OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
      // Writes JPEG at quality 90 through an 8 KB buffer. A failed compress or stream returns false.
      boolean compressed = bmp.compress(jpegFormat, 90, outputStream);

      // Closing flushes the 8 KB buffer to the file.
      outputStream.close();
      return compressed;
    } catch (FileNotFoundException ex) {
    } catch (IOException ex) {
    }
    return false;
  }

  public static boolean isValidImageFile(String imagePath) {
    boolean ret = false;
    // Paths starting with "http" are rejected without touching the file system.
    if (imagePath != null && !imagePath.startsWith("http")) {
      File imageFile = new File(imagePath);
      if (imageFile.exists()) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so the size is read without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Files that do not decode (sides left at -1) and images over 10800 px on either side
        // are rejected.
        if (height > 0 && width > 0 && height <= 10800 && width <= 10800) {
          ret = true;
        }
      }
    }
    return ret;
  }

}
