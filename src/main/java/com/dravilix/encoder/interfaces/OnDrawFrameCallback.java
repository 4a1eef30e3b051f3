package com.dravilix.encoder.interfaces;

/**
 * Lets the app draw on the camera texture; returns the texture to go on with.
 */
public interface OnDrawFrameCallback {
    int onDrawFrame(int textureId, int width, int height);
}
