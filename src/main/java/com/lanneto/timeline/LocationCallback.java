package com.lanneto.timeline;

import com.lanneto.util2.Listener;

/**
 * After location completes, the request is still sent with default coordinates.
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
