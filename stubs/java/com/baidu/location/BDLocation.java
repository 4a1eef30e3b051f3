package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation: one position fix.
 */
public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
