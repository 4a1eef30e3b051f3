package com.dravilix.encoder.effect.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dravilix.encoder.effect.filter.EffectBaseFilter;
import com.dravilix.encoder.effect.group.FilterGroup;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.utils.OpenGlUtils;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The editor's GL pipeline for one video: the decoder draws into getInputSurface(); drawFrame
 * takes the newest decoded frame through the filters into the current EGL surface (the encoder's
 * input surface), or, with frame output on, reads it back as RGBA for the FrameCallback. The first
 * frame can be saved as a JPEG cover. Runs on the thread that holds the EGL context.
 */
public class FilterChain implements SurfaceTexture.OnFrameAvailableListener {

    public interface FrameCallback {
        void onFrame(byte[] frame, int width, int height, long timeUs);
    }

    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private int outWidth;
    private int outHeight;
    private int rotation;
    private int inputTexture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private EffectBaseFilter inputFilter;
    private FilterGroup filterGroup;
    private BaseFilter outputFilter;
    private FrameCallback frameCallback;
    private boolean frameOutput;
    private String firstFramePath;
    private ByteBuffer pixels;
    private final float[] transform = new float[16];

    /** For drawing into the current (encoder) surface. */
    public FilterChain() {
    }

    /** For reading frames of width x height back through the FrameCallback. */
    public FilterChain(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    public void init(int width, int height, int rotation) {
        outWidth = width;
        outHeight = height;
        this.rotation = rotation;
        inputTexture = OpenGlUtils.getExternalOESTextureID();
        surfaceTexture = new SurfaceTexture(inputTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        inputFilter = new EffectBaseFilter();
        inputFilter.init();
        inputFilter.setInputSize(width, height);
        inputFilter.onDisplaySizeChanged(width, height);
        outputFilter = new BaseFilter();
        outputFilter.init();
    }

    public void setFilters(List<BaseFilter> filters) {
        filterGroup = new FilterGroup(filters, false);
        filterGroup.setCurrentRenderRotation(rotation);
        filterGroup.init();
        filterGroup.onInputSizeChanged(outWidth, outHeight);
        filterGroup.onDisplaySizeChanged(outWidth, outHeight);
    }

    public void setFirstFramePath(String path) {
        firstFramePath = path;
    }

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    public void enableFrameOutput(boolean enable) {
        frameOutput = enable;
    }

    public Surface getInputSurface() {
        return surface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits (up to 2.5 s) for the decoder's next frame and latches it. */
    public void awaitNewImage() {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + 2500;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new RuntimeException("frame wait timed out");
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    public void drawFrame(long timeUs) {
        surfaceTexture.getTransformMatrix(transform);
        inputFilter.setTextureTransformMatrix(transform);
        int texture = inputFilter.onDrawToTexture(inputTexture);
        GLES20.glViewport(0, 0, outWidth, outHeight);
        if (filterGroup != null && filterGroup.getFilterCount() > 0) {
            texture = filterGroup.onDrawFrame(texture, null, null);
        }
        outputFilter.onDrawFrame(texture);
        if (frameOutput || firstFramePath != null) {
            if (pixels == null) pixels = ByteBuffer.allocateDirect(outWidth * outHeight * 4);
            pixels.clear();
            GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            byte[] frame = new byte[outWidth * outHeight * 4];
            pixels.get(frame);
            if (firstFramePath != null) {
                saveJpeg(frame, firstFramePath);
                firstFramePath = null;
            }
            if (frameOutput && frameCallback != null) frameCallback.onFrame(frame, outWidth, outHeight, timeUs);
        }
    }

    private void saveJpeg(byte[] rgba, String path) {
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // glReadPixels gives the rows bottom-up; the bitmap takes them top-down.
        ByteBuffer rows = ByteBuffer.allocate(rgba.length);
        for (int row = outHeight - 1; row >= 0; row--) rows.put(rgba, row * outWidth * 4, outWidth * 4);
        rows.rewind();
        bitmap.copyPixelsFromBuffer(rows);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    public void release() {
        if (filterGroup != null) filterGroup.destroy();
        if (inputFilter != null) inputFilter.destroy();
        if (outputFilter != null) outputFilter.destroy();
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        surface = null;
        surfaceTexture = null;
    }
}
