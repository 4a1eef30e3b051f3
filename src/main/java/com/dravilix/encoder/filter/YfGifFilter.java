package com.dravilix.encoder.filter;

/**
 * Animated sticker (a GIF file) laid over the video by the editor. The overlay shaders are the
 * SDK's renderer and are not part of this build: the filter draws its input unchanged.
 */
public class YfGifFilter extends BaseFilter {
    private final String gifPath;

    public YfGifFilter(String gifPath) {
        this.gifPath = gifPath;
    }

    public String getGifPath() {
        return gifPath;
    }
}
