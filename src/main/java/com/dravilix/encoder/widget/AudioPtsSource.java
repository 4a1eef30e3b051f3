package com.dravilix.encoder.widget;

/**
 * An outside clock for audio timestamps; getContinuityCheck tells RecorderPts how to keep them
 * increasing.
 */
public interface AudioPtsSource {
    long getAudioPts();

    int getContinuityCheck();
}
