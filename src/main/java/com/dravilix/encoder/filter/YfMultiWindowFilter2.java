package com.dravilix.encoder.filter;

/**
 * Multi-window effect of the video editor (the picture repeated in a grid of windowCount). The
 * effect shaders are the SDK's renderer and are not part of this build: the filter draws its
 * input unchanged.
 */
public class YfMultiWindowFilter2 extends BaseFilter {
    private final int windowCount;

    public YfMultiWindowFilter2(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }
}
