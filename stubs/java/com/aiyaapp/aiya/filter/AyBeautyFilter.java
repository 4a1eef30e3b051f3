package com.aiyaapp.aiya.filter;

import com.aiyaapp.aavt.gl.LazyFilter;

/**
 * Stand-in for Aiya's beauty pass: the degree is remembered and the texture goes on unchanged
 * (see LazyFilter).
 */
public class AyBeautyFilter extends LazyFilter {
    private final int type;
    private float degree;

    public AyBeautyFilter(int type) {
        this.type = type;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }
}
