package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for Baidu map's Overlay: something on the map, with the caller's extra info.
 */
public class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
