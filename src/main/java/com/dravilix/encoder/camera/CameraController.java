/*
 * Declares the contract for a camera backend. Subclasses apply and configure Params and report
 * preview size, zoom, exposure range and flash state. They also accept settings for flash, focus
 * area, frame rate, zoom and exposure. startCapture supplies a PreviewFrameListener for frames,
 * while setListener registers a CameraEventListener for errors, closing and state changes.
 */
package com.dravilix.encoder.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.dravilix.encoder.entity.Params;

public abstract class CameraController {
    /**
     * Stays null until setListener is called, so subclasses reporting events have to allow for no
     * listener.
     */
    protected CameraEventListener listener;

    public abstract boolean applyParams(Params parameters);

    public abstract boolean configure(Params parameters);

    public abstract int[] getPreviewSize();

    public abstract int getCurrentZoom();

    public abstract int getMaxZoom();

    public abstract int[] getExposureCompensationRange();

    public abstract boolean isFrontCamera();

    public abstract boolean isFlashOn();

    public abstract boolean isFlashSupported();

    public abstract boolean isSupported();

    public abstract boolean isClosed();

    public abstract void pushData(byte[] data);

    public abstract boolean release();

    public abstract void setEnabled(boolean enable);

    public abstract boolean setFlashMode(boolean flash);

    public abstract boolean setFocusArea(Rect rect);

    public abstract boolean setFrameRate(int fps);

    public abstract void setPreviewTexture(SurfaceTexture surfaceTexture);

    public abstract boolean setExposureCompensation(int exposure);

    public void setListener(CameraEventListener listener) {
        this.listener = listener;
    }

    public abstract boolean setZoom(int zoom);

    /**
     * The PreviewFrameListener passed here is separate from the event listener stored by
     * setListener.
     */
    public abstract void startCapture(PreviewFrameListener listener, Params parameters);

    /**
     * Callbacks through which a subclass reports errors, closing and state changes. onStateChanged
     * passes the controller itself, so one listener can serve several controllers.
     */
    public static interface CameraEventListener {
        void onCameraError(int errorCode);

        void onCameraClosed();

        void onStateChanged(CameraController cameraController, boolean state);
    }

    public static interface PreviewFrameListener {
        /**
         * Delivers each preview frame together with a byte count and the camera that produced it.
         */
        void onPreviewFrame(byte[] data, int length, Camera camera);
    }
}
