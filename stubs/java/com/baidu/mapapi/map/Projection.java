package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map's Projection: screen point to place, on a flat map of 256-pixel tiles
 * around the map's centre.
 */
public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
        return new LatLng(status.target.latitude - (point.y - status.targetScreen.y) * degreesPerPixel,
                status.target.longitude + (point.x - status.targetScreen.x) * degreesPerPixel);
    }
}
