/*
 * Displays images loaded by Universal Image Loader through a RoundedDrawable built from the bitmap
 * and a margin, and accepts only targets that wrap an ImageView.
 */
package com.lantavan.ttlive_client.actor;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {
    /**
     * Passed unchanged to every RoundedDrawable this displayer creates; the no-argument
     * constructor uses 0.
     */
    protected final int margin;

    public RoundedBitmapDisplayer() {
        this(0);
    }

    public RoundedBitmapDisplayer(int margin) {
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // ImageAware是一个接口，用于表示ImageView的包装
        if (!(imageAware instanceof ImageViewAware)) {
            // Any other ImageAware fails here, before a drawable is built.
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        //将生成的Bitmap赋值给自定义的RoundedDrawable
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, margin));
    }
}
