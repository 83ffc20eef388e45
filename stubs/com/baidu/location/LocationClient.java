// Stand-in for the Baidu location SDK: the device's position comes from system properties
// location.latitude and location.longitude (bd09ll), with location.radius (m), location.address,
// location.city and location.cityCode. The fix is reported as a network fix on the main thread to
// every registered listener. Without a usable latitude and longitude it reports a failed fix
// (type 62, coordinates 0).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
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
            }
        }
    };

    /**
     * The context is ignored here; Baidu's client uses it to bind its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Reports the first fix soon after; a client already started is left as it is. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /**
     * No GPS or network is used: each report reads the properties afresh, so changing them moves
     * the next fix, and openGps has no effect here, unlike in Baidu's SDK, where it lets the
     * client use GPS.
     */
    private BDLocation currentLocation() {
        Double latitude = readDouble("location.latitude");
        Double longitude = readDouble("location.longitude");
        if (latitude == null || longitude == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0, null, null, null);
        }
        Double radius = readDouble("location.radius");
        boolean address = option.needsAddress();
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude,
                radius == null ? 0f : radius.floatValue(),
                address ? System.getProperty("location.address") : null,
                address ? System.getProperty("location.city") : null,
                address ? System.getProperty("location.cityCode") : null);
    }

    private static Double readDouble(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
