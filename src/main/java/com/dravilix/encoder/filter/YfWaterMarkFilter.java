package com.dravilix.encoder.filter;

import android.graphics.Bitmap;

/**
 * Logo (watermark) laid over the video by the editor. The overlay shaders are the SDK's renderer
 * and are not part of this build: the filter draws its input unchanged.
 */
public class YfWaterMarkFilter extends BaseFilter {
    private final Bitmap logo;

    public YfWaterMarkFilter(Bitmap logo) {
        this.logo = logo;
    }

    public Bitmap getLogo() {
        return logo;
    }
}
