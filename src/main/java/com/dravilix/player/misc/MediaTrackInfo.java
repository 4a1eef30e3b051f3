package com.dravilix.player.misc;

import com.dravilix.player.widget.YfMediaMeta;

/**
 * One stream of the playing media: its metadata and track type (1 video, 2 audio, 0 other).
 */
public class MediaTrackInfo {
    private int mTrackType = 0;
    private final YfMediaMeta.YfStreamMeta mStreamMeta;

    public MediaTrackInfo(YfMediaMeta.YfStreamMeta streamMeta) {
        mStreamMeta = streamMeta;
    }

    public void setTrackType(int trackType) {
        mTrackType = trackType;
    }

    public int getTrackType() {
        return mTrackType;
    }
}
