package com.lanneto.imagecrop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Item of the album/camera choice: starts PhotoPickActivity for result 666 with that source.
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PhotoSourceListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        // Item 0 is the album, item 1 the camera.
        intent.putExtra(PhotoPickActivity.EXTRA_FROM_CAMERA, which == 1);
        activity.startActivityForResult(intent, 666);
    }
}
