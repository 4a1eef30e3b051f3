package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's old LocationManagerProxy. AMap's location service is not here, so a
 * request gets one answer with no fix (a null location), on the main thread.
 */
public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == listener) {
                listener.onLocationChanged((AMapLocation) null);
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void destory() {
        listener = null;
    }
}
