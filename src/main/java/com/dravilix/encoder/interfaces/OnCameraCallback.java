package com.dravilix.encoder.interfaces;

/**
 * Camera state changes and raw preview frames.
 */
public interface OnCameraCallback {
    void onCameraOpened();

    void onCameraChanged();

    void onCameraClosed();

    void onCameraFrameCallback(byte[] data, int width, int height);
}
