package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's UMVideo: a video address to share, with its thumbnail.
 */
public class UMVideo {
    private final String url;
    private UMImage thumb;
    private String thumbUrl;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setThumb(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
