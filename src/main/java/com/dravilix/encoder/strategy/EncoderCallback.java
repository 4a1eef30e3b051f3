package com.dravilix.encoder.strategy;

import com.dravilix.net.K2PRunInfo;

/**
 * What a bitrate strategy reads from and reports to the muxer.
 */
public interface EncoderCallback {
    int getBufferLevel();

    void reportBufferLevel(int level);

    void reportEvent(int bitrate, int bufferLevel, int event);

    void notifyOverflow(boolean dropFrames);

    void setBitrate(int bitrate);

    boolean trySetBitrate(int bitrate);

    K2PRunInfo getRunInfo();
}
