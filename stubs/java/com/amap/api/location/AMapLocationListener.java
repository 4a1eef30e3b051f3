package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for AMap's AMapLocationListener: told of each AMap fix.
 */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
