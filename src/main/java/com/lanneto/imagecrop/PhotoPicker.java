package com.lanneto.imagecrop;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanneto.R;

/**
 * Changes the user's photo: asks for album or camera, then PhotoPickActivity gets the picture,
 * crops it square and answers the activity's onActivityResult with request code 666 and the
 * file's URI in "photo_cut_path".
 */
public class PhotoPicker {

    private static PhotoPicker instance;

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void showChangePhotoDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.photo_pick_title)
                .setItems(R.array.photo_pick_sources, new PhotoSourceListener(activity))
                .create()
                .show();
    }
}
