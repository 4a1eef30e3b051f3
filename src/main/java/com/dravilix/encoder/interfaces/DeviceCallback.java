package com.dravilix.encoder.interfaces;

/**
 * What the capture devices (microphone, camera renderer) hand to the encoder kit.
 */
public interface DeviceCallback {
    void onAudioOrigData(byte[] data, int size, long pts);

    void onSecondAudioData(byte[] data, int size, long pts);

    void onVideoOrigData(byte[] data, int width, int height, int length, int rotation, long pts);

    void onSurfaceFrameAvailable(long pts);

    void onFirstVideoFrameAvailable();

    void onFirstVideoFrameSent(long pts);
}
