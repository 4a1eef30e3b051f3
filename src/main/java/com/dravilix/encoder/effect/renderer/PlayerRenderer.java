/*
 * Renders frames from a SurfaceTexture, whose Surface is handed out by getSurface, through the
 * YfBaseRenderer filter chain with fixed filter params, no rotation and an input size equal to the
 * surface size. GL lifecycle calls are forwarded to an optional YfRenderCallback after the
 * renderer's own work. Read-back frames go to a FrameCallBack only after the first frame is drawn,
 * and the first read-back after each surface change is skipped. The output size is 640x360 until
 * the setters change it.
 */
package com.dravilix.encoder.effect.renderer;

import android.os.SystemClock;
import android.view.Surface;

import com.dravilix.encoder.effect.filter.EffectBaseFilter;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.entity.FilterParams;
import com.dravilix.encoder.filter.utils.TextureRotationUtil;
import com.dravilix.encoder.utils.Log;
import com.dravilix.encoder.widget.YfGlSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlayerRenderer extends YfBaseRenderer {
    private final String tag = "YfPlayerRenderer";
    /**
     * Default output size reported through getOutputWidth and getOutputHeight until the setters
     * change it.
     */
    private int outputWidth = 640;
    private int outputHeight = 360;

    private YfBaseRenderer.FrameCallBack frameCallBack = null;
    private int previewFrameCount = 0;

    private long drawStartTime;

    private Surface surface = null;
    YfGlSurfaceView.YfRenderCallback renderCallback;

    public PlayerRenderer() {
        mBaseRenderFilter = new EffectBaseFilter();
    }

    public void setOutputWidth(int width) {
        this.outputWidth = width;
    }

    public void setOutputHeight(int height) {
        this.outputHeight = height;
    }

    /**
     * The new FilterParams carries only the encoder mode; its other fields keep FilterParams
     * defaults, not the values from getFilterParams. Nothing happens if there is no output filter
     * yet.
     */
    public void setEncoderMode(int encoderMode) {
        if(mOutputFilter != null) {
            FilterParams filterParams = new FilterParams();
            filterParams.setEncoderMode(encoderMode);
            mOutputFilter.setParams(filterParams);
        }
    }



    @Override
    protected boolean enableTestPBO() {
        // Turns on the base class's PBO path for this renderer.
        return true;
    }

    public void setFrameCallBack(YfBaseRenderer.FrameCallBack frameCallBack) {
        this.frameCallBack = frameCallBack;
    }

    public void setRenderCallback(YfGlSurfaceView.YfRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void notifyRecorderState(boolean isRecording) {
        Log.d("YfPlayerRenderer", "notifyRecorderState:" + isRecording);
        recordingEnabled = isRecording;
        if(mOutputFilter != null) {
            mOutputFilter.setRecordingEnabled(recordingEnabled);
        }


    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(tag, "onSurfaceCreated");
        super.onSurfaceCreated(gl, config);
        // surfaceInit is set here, before filter init, because this renderer has no separate
        // camera setup step.
        surfaceInit = true;
        mBaseRenderFilter.init();

        setupTexture();

        setFilter();

        if(renderCallback != null) {
            renderCallback.onSurfaceCreated(gl, config);
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(tag, "onSurfaceChanged:"+width+","+height);
        super.onSurfaceChanged(gl, width, height);
        onFilterChanged();
        if(renderCallback != null) {
            renderCallback.onSurfaceChanged(gl, width, height);
        }
        // Resetting the counter makes onPreviewFrameCallBack skip the first read-back after a
        // surface change.
        previewFrameCount = 0;
    }


    @Override
    public void onDrawFrame(GL10 gl10) {
        drawStartTime = SystemClock.elapsedRealtime();
        super.onDrawFrame(gl10);
        if(renderCallback != null) {
            renderCallback.onDrawFrame(gl10);
        }
    }

    @Override
    FilterParams getFilterParams() {
        FilterParams filterParams = new FilterParams();
        filterParams.setFlipFrontCamera(true);
        filterParams.setLandscape(false);
        filterParams.setOrientation(180);
        return filterParams;
    }

    @Override
    boolean canSetupFilter() {
        return firstFrameDrawed;
    }

    @Override
    float[] getOutputFilterTextureCord() {
        // Target and input are both the surface size at angle 0, so the coordinates cover the
        // whole surface unrotated.
        return TextureRotationUtil.updateTextureCords(0, surfaceWidth, surfaceHeight,
                surfaceWidth, surfaceHeight);
    }



    @Override
    int getOutputWidth() {
        return this.outputWidth;
    }

    @Override
    int getOutputHeight() {
        return this.outputHeight;
    }

    @Override
    int getInputHeight() {
        return surfaceHeight;
    }

    @Override
    int getInputWidth() {
        return surfaceWidth;
    }

    @Override
    int getRenderRotation() {
        return 0;
    }

    @Override
    protected void onPreviewFrameCallBack(byte[] data, int orientation) {
        super.onPreviewFrameCallBack(data, orientation);
        if(frameCallBack != null && firstFrameDrawed) {
            // The first frame after a surface change is skipped
            if(previewFrameCount > 0) {
                long diff = SystemClock.elapsedRealtime() - drawStartTime;
                frameCallBack.onPreviewFrameCallBack(data, getOutputWidth(), getOutputHeight(), orientation, diff);
            }
            previewFrameCount++;
        }
    }

    /**
     * The player renderer has no camera to return buffers to, so this and the following filter
     * hooks do nothing.
     */
    @Override
    void onFrameConsumed(byte[] data) {
    }

    @Override
    void onFilterAdding(BaseFilter filter) {

    }

    @Override
    void onFilterRemoved(boolean faceUnityDisabled) {

    }

    @Override
    void onFilterSetup() {

    }

    /**
     * The Surface wraps mSurfaceTexture on the first call and the same instance is returned
     * afterwards.
     */
    public Surface getSurface() {
        if(surface == null) {
            Log.d("YfPlayerRenderer", "create surfaceTexture:"+mSurfaceTexture +"," +textureId);
            surface = new Surface(mSurfaceTexture);
        }
        return surface;
    }


}
