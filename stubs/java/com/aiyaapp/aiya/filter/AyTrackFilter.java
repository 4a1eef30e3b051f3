package com.aiyaapp.aiya.filter;

import android.content.Context;

import com.aiyaapp.aavt.gl.LazyFilter;

/**
 * Stand-in for Aiya's face-tracking pass: no face is ever tracked, so its face data id is 0.
 */
public class AyTrackFilter extends LazyFilter {
    public AyTrackFilter(Context context) {
    }

    public long getFaceDataID() {
        return 0;
    }

    public void release() {
    }
}
