package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map's PoiInfo: a named place, its address and position.
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
