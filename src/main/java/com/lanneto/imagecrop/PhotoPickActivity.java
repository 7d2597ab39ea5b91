package com.lanneto.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.image.StoragePaths;
import com.lanneto.util.AppUtils;
import com.lanneto.util2.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the album or the camera through the system's apps, crops its center square
 * into a JPEG in the app's cache and returns RESULT_OK with the file's URI (file://) in
 * "photo_cut_path", which the image loader can show.
 * Started by PhotoPicker for result 666.
 */
public class PhotoPickActivity extends Activity implements OnCropCompleteListener {

    static final String EXTRA_FROM_CAMERA = "com.lanneto.EXTRA_FROM_CAMERA";

    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /** Side of the saved photo in pixels. */
    private static final int PHOTO_SIZE = 320;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the system's app has already been started.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_FROM_CAMERA, false)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCaptureFile()));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            File captureFile = getCaptureFile();
            String path = cropSquare(Uri.fromFile(captureFile));
            captureFile.delete();
            onCropComplete(path);
        } else {
            onCropComplete(data != null ? cropSquare(data.getData()) : null);
        }
    }

    /**
     * A null path means the picture could not be read or saved.
     */
    @Override
    public void onCropComplete(String path) {
        if (TextUtils.isEmpty(path)) {
            AppUtils.showToast(R.string.photo_pick_failed, Toast.LENGTH_SHORT);
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("photo_cut_path", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** The camera writes here, so it lies where other apps can write when storage is mounted. */
    private File getCaptureFile() {
        return new File(StoragePaths.getAppCacheDir(this, "photo"), "photo_capture.jpg");
    }

    /**
     * Saves the center square of the picture at source, scaled down to PHOTO_SIZE, under a new
     * name (the profile screen ignores a path it already shows). Returns its file URI, or null.
     */
    private String cropSquare(Uri source) {
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            int side = Math.min(options.outWidth, options.outHeight);
            if (side <= 0) {
                return null;
            }
            // Decodes at a size whose shorter side stays at least PHOTO_SIZE.
            options.inJustDecodeBounds = false;
            options.inSampleSize = Math.max(1, side / PHOTO_SIZE);
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                return null;
            }
            int cropSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropSide) / 2,
                    (bitmap.getHeight() - cropSide) / 2, cropSide, cropSide);
            if (square != bitmap) {
                ImageUtils.recycleBitmap(bitmap);
            }
            square = ImageUtils.scaleBitmap(square, PHOTO_SIZE);
            File file = new File(StoragePaths.getAppCacheDir(this, "photo"),
                    "photo_cut_" + System.currentTimeMillis() + ".jpg");
            boolean saved = ImageUtils.saveBitmap(square, file);
            ImageUtils.recycleBitmap(square);
            return saved ? Uri.fromFile(file).toString() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
