package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation: a position fix.
 */
public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
