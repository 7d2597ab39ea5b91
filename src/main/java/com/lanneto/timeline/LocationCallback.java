package com.lanneto.timeline;

import com.lanneto.util2.Listener;

/**
 * Requests the page once location completes, with the coordinates a fix has left in AppConfig.
 */
class LocationCallback implements Listener {
    final TimelineFragment fragment;
    LocationCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onComplete() {
        fragment.requestServer();
    }
}
