// Stand-in for the Baidu Location SDK's LocationClient (a positioning device): it reports the position
// given by the system properties location.latitude / location.longitude (bd09ll degrees; default the
// centre of Shenyang, 41.805699 / 123.431472). Fixes arrive on the main thread, the first right after
// start(), then every scanSpan ms (scanSpan >= 1000) until stop(). With the GPS option on a fix is a
// GPS fix (type 61, radius 10 m), otherwise a network fix (type 161, radius 40 m).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROP_LATITUDE = "location.latitude";
    public static final String PROP_LONGITUDE = "location.longitude";
    public static final double DEFAULT_LATITUDE = 41.805699;
    public static final double DEFAULT_LONGITUDE = 123.431472;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation currentLocation() {
        double latitude = property(PROP_LATITUDE, DEFAULT_LATITUDE);
        double longitude = property(PROP_LONGITUDE, DEFAULT_LONGITUDE);
        if (option.openGps) {
            return new BDLocation(latitude, longitude, 10f, BDLocation.TypeGpsLocation);
        }
        return new BDLocation(latitude, longitude, 40f, BDLocation.TypeNetWorkLocation);
    }

    private static double property(String name, double def) {
        String value = System.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
