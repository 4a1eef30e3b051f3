package com.dravilix.encoder.filter;

import java.nio.FloatBuffer;

/**
 * A face filter fed with the camera's preview buffers: each frame given by setCurrentFrame is used
 * for the next draw and then handed back through the callback for reuse.
 */
public class FaceUnityFilter2 extends BaseFilter {

    public interface OnPreviewFrameUsedCallback {
        void onPreviewFrameUsed(byte[] frame);
    }

    private OnPreviewFrameUsedCallback callback;
    private byte[] currentFrame;
    protected int frameWidth;
    protected int frameHeight;

    public void setOnPreviewFrameUsedCallback(OnPreviewFrameUsedCallback callback) {
        this.callback = callback;
    }

    public synchronized void setCurrentFrame(byte[] frame, int width, int height) {
        if (currentFrame != null && currentFrame != frame && callback != null) {
            callback.onPreviewFrameUsed(currentFrame);
        }
        currentFrame = frame;
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        byte[] used;
        synchronized (this) {
            used = currentFrame;
            currentFrame = null;
        }
        if (used != null && callback != null) callback.onPreviewFrameUsed(used);
        super.onDrawFrame(textureId, cubeBuffer, textureBuffer);
        return textureId;
    }
}
