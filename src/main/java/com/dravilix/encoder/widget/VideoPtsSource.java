package com.dravilix.encoder.widget;

/**
 * An outside clock for video timestamps; getContinuityCheck tells RecorderPts how to keep them
 * increasing.
 */
public interface VideoPtsSource {
    long getVideoPts();

    int getContinuityCheck();
}
