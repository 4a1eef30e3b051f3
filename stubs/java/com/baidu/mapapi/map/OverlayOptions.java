package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's OverlayOptions: what to put on the map.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
