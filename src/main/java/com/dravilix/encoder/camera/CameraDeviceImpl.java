package com.dravilix.encoder.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import com.dravilix.encoder.entity.Params;

/**
 * Stand-in for the camera device: it keeps the state the recorder asks about and reports success,
 * but captures no frames. configure and applyParams open it.
 */
public class CameraDeviceImpl extends CameraController {
    private boolean opened;
    private boolean previewing;
    private boolean recording;
    private boolean enabled = true;
    private boolean flash;
    private int zoom;
    private int fps = 30;
    private int exposure;
    private boolean front;
    private static final int MAX_ZOOM = 10;
    private static final int MAX_EXPOSURE = 4;
    private int previewWidth = 1280;
    private int previewHeight = 720;
    private SurfaceTexture surfaceTexture;
    private PreviewFrameListener frameListener;

    /** Opens the camera with these parameters (the recorder's reopen). */
    @Override
    public boolean applyParams(Params parameters) {
        return configure(parameters);
    }

    /** Opens the camera with these parameters and reports it open. */
    @Override
    public boolean configure(Params parameters) {
        if (parameters != null && parameters.getPreviewWidth() > 0 && parameters.getPreviewHeight() > 0) {
            previewWidth = parameters.getPreviewWidth();
            previewHeight = parameters.getPreviewHeight();
        }
        opened = true;
        previewing = true;
        if (listener != null) listener.onStateChanged(this, true);
        return true;
    }

    @Override
    public int[] getPreviewSize() {
        return new int[]{previewWidth, previewHeight};
    }

    @Override
    public int getCurrentZoom() {
        return zoom;
    }

    @Override
    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    @Override
    public int[] getExposureCompensationRange() {
        return new int[]{-MAX_EXPOSURE, MAX_EXPOSURE};
    }

    @Override
    public boolean isFrontCamera() {
        return front;
    }

    @Override
    public boolean isFlashOn() {
        return flash;
    }

    @Override
    public boolean isFlashSupported() {
        return !front;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /** Nothing to stop while closed. */
    @Override
    public boolean isClosed() {
        return !opened;
    }

    @Override
    public void pushData(byte[] data) {
    }

    @Override
    public boolean release() {
        boolean wasOpen = opened;
        opened = false;
        previewing = false;
        recording = false;
        if (wasOpen && listener != null) listener.onCameraClosed();
        return wasOpen;
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean setFlashMode(boolean flash) {
        if (front && flash) return false;
        this.flash = flash;
        return true;
    }

    @Override
    public boolean setFocusArea(Rect rect) {
        return true;
    }

    @Override
    public boolean setFrameRate(int fps) {
        if (fps > 0) this.fps = fps;
        return true;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public boolean setExposureCompensation(int exposure) {
        if (exposure < -MAX_EXPOSURE || exposure > MAX_EXPOSURE) return false;
        this.exposure = exposure;
        return true;
    }

    @Override
    public boolean setZoom(int zoom) {
        if (zoom < 0 || zoom > MAX_ZOOM) return false;
        this.zoom = zoom;
        return true;
    }

    @Override
    public void startCapture(PreviewFrameListener listener, Params parameters) {
        frameListener = listener;
        recording = true;
    }

    public void setFrontCamera(boolean front) {
        this.front = front;
        if (front) flash = false;
    }
}
