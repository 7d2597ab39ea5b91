package com.lanneto.util2;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lanneto.util.AppConfig;

/**
 * Keeps the position of a GPS or network fix as the user's location, then tells the listener that
 * the request is over, fix or not.
 */
public class LocationListenerAdapter implements BDLocationListener {
    private final Listener listener;

    public LocationListenerAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            AppConfig.defaultLatitude = location.getLatitude();
            AppConfig.defaultLongitude = location.getLongitude();
        }
        listener.onComplete();
    }
}
