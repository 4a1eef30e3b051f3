package com.dravilix.encoder.interfaces;

/**
 * Encoded data and spent input buffers coming back from the encoders.
 */
public interface OnEncoderCallback {
    void recycleAudioData(byte[] buffer);

    void recycleSecondAudioData(byte[] buffer);

    void recycleVideoData(byte[] buffer);

    boolean onAudioEncode(int index, int flags, byte[] buffer, long pts, long dts, int ptsWrap);

    boolean onVideoEncode(int index, int flags, byte[] buffer, long pts, long dts);

    void onVideoSizeChange(int width, int height);
}
