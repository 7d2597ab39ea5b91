/*
 * Broadcasts an update action carrying the activity's item id when the network call succeeds, so
 * that receivers can refresh that item; the id is read through the owning load task.
 */
package com.lanneto.player;

import android.content.Intent;

import com.lanneto.callback.SuccessCallback;

class LannetoUpdateCallback implements SuccessCallback {

    final VideoLoadTask task;

    LannetoUpdateCallback(VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object object) {
        Intent i = new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER");
        i.putExtra("com.lanneto.EXTRA_LANNETO_ID", task.activity.lannetoId);
        task.activity.sendBroadcast(i);
    }
}
