package com.aiyaapp.aiya.filter;

import com.aiyaapp.aavt.gl.LazyFilter;

/**
 * Stand-in for Aiya's big-eye pass: the degree and face are remembered and the texture goes on
 * unchanged (see LazyFilter).
 */
public class AyBigEyeFilter extends LazyFilter {
    private float degree;
    private long faceDataID;

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setFaceDataID(long faceDataID) {
        this.faceDataID = faceDataID;
    }
}
