package com.aiyaapp.aiya.render;

import android.content.Context;

import com.aiyaapp.aavt.gl.LazyFilter;

/**
 * Stand-in for Aiya's AR effect pass. The effect engine is not here: the effect is remembered,
 * the texture goes on unchanged and no animation messages come.
 */
public class AiyaGiftFilter extends LazyFilter {
    private String effect;
    private long faceDataID;
    private AnimListener animListener;

    public AiyaGiftFilter(Context context, String effect) {
        this.effect = effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setAnimListener(AnimListener listener) {
        animListener = listener;
    }

    public void setFaceDataID(long faceDataID) {
        this.faceDataID = faceDataID;
    }

    public void release() {
    }
}
