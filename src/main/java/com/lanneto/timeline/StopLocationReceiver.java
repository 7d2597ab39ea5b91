/*
 * Stops the fragment's location client when the stop-location broadcast arrives; a null intent,
 * any other action or a client not yet created leaves nothing to stop.
 */
package com.lanneto.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopLocationReceiver extends BroadcastReceiver {
    final TimelineFragment fragment;
    StopLocationReceiver(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null
                || !"com.lanneto.ACTION_STOP_LOCATION".equals(intent.getAction())) {
            return;
        }
        
        if (fragment.locationClient != null) {
            fragment.locationClient.stop();
        }
    }
}
