/*
 * Renders camera preview through an OpenGL filter chain built on YfBaseRenderer, sizing its input,
 * output and 16:9 target frame from a Params object and feeding raw preview bytes to a
 * FaceUnityFilter2 when one is installed. setUpCameraSurface computes the sizes and texture
 * coordinates and, if the camera is open, starts capture and attaches the preview texture;
 * onSurfaceCreated can also attach the texture, so either call may come first. onCameraChanged
 * reports the camera state; if the effect or output filter does not exist yet, its front-camera
 * update is held in a pending flag and replayed in onFilterSetup. The recording state gates frame
 * callbacks to the FrameCallBack and the preview JPEG captures.
 */
package com.dravilix.encoder.effect.renderer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.SystemClock;

import com.dravilix.encoder.camera.CameraController;
import com.dravilix.encoder.effect.filter.EffectTextureFilter;
import com.dravilix.encoder.entity.Params;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.FaceUnityFilter2;
import com.dravilix.encoder.filter.entity.FilterParams;
import com.dravilix.encoder.filter.utils.FilterConfig;
import com.dravilix.encoder.filter.utils.Rotation;
import com.dravilix.encoder.filter.utils.TextureRotationUtil;
import com.dravilix.encoder.utils.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PboCameraRenderer extends YfBaseRenderer {
    private CameraController camera;
    private Params params;
    protected int inputWidth;
    protected int inputHeight;
    protected int outputWidth;
    protected int outputHeight;
    protected float targetWidth;
    protected float targetHeight;
    FilterParams filterParams;
    /**
     * Set when onCameraChanged ran before mEffectFilter existed; onFilterSetup then replays the
     * front-camera flag and clears it.
     */
    boolean effectFilterPending;
    boolean outputFilterPending;
    private final String tag = "YfPBORenderer";
    private CameraController.PreviewFrameListener previewCallback;
    private boolean frontCamera;

    private YfBaseRenderer.FrameCallBack frameCallBack;
    private int previewWidth;
    private int previewHeight;

    private int counter = 0;
    /**
     * Starts true, so no capture or preview is started until onCameraChanged reports an open
     * camera.
     */
    private boolean cameraReleased = true;
    /**
     * Set at the start of each onDrawFrame; the frame callbacks report milliseconds elapsed since
     * this point.
     */
    private long drawStartTime;

    private long totalDrawTime = 0;
    private long frameCount = 0;

    private boolean captureEnabled = false;
    /**
     * Counts preview frames written as JPEG files; the callback stops writing once it reaches
     * five.
     */
    private int captureCount = 0;

    public PboCameraRenderer(YfBaseRenderer.FrameCallBack frameCallBack) {
        // Receives raw camera bytes; it is registered through camera.startCapture when a
        // FaceUnityFilter2 is present and the camera is open.
        previewCallback = new CameraController.PreviewFrameListener() {
            @Override
            public void onPreviewFrame(byte[] data, int picSize, Camera camera) {
                if (mFaceUnityFilter2 != null) {
                    // The size is read once, while previewWidth is still 0 and only while the
                    // camera is open. It comes from entries 0 and 1 of
                    // camera.getPreviewSize().
                    if (previewWidth == 0 && !cameraReleased) {
                        previewWidth = PboCameraRenderer.this.camera.getPreviewSize()[0];
                        previewHeight = PboCameraRenderer.this.camera.getPreviewSize()[1];
                    }
                    mFaceUnityFilter2.setCurrentFrame(data, previewWidth, previewHeight);

                }

                // Saves up to five preview frames as JPEG files while recording
                if(recordingEnabled && data != null && captureEnabled && captureCount < 5) {
                    captureCount++;
                    // NV21 bytes are encoded to an in-memory JPEG at quality 80, decoded to a
                    // Bitmap and compressed again into a file named with the current milliseconds.
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null);
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight),80, outStream);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size());
                    File dir = new File("/sdcard/yunfanencoder");
                    File file = new File(dir, "capture"+ System.currentTimeMillis()+".jpeg");
                    try {
                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        outStream.close();
                    } catch (IOException e) {
                        // The count was already incremented, so a failed write still uses up one
                        // of the five captures.
                        e.printStackTrace();
                    }

                }


            }
        };
        this.frameCallBack = frameCallBack;
        // The base filter is an EffectTextureFilter, and recording stays off until
        // notifyRecorderState turns it on.
        mBaseRenderFilter = new EffectTextureFilter();
        recordingEnabled = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mEffectFilter != null) {
            mEffectFilter.onPause();
        }
    }

    @Override
    public void release() {
        super.release();
        // After release, params is null, so later filter params fall back to the defaults in
        // buildFilterParams.
        mBaseRenderFilter.destroy();
        frameCallBack = null;
        params = null;
        camera = null;
        filterParams = null;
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
        return inputHeight;
    }

    @Override
    int getInputWidth() {
        return inputWidth;
    }

    @Override
    int getRenderRotation() {
        // The same ARType check selects the 90-degree angle in getOutputFilterTextureCord and the
        // rotated texture coordinates in setUpCameraSurface.
        return FilterConfig.getARType() == 1 ? 90: 0;
    }

    @Override
    protected void onPreviewFrameCallBack(byte[] data, int orientation) {
        super.onPreviewFrameCallBack(data, orientation);
        if(recordingEnabled && frameCallBack != null) {
            // diff is the time from the start of the current onDrawFrame to this read-back.
            long diff = SystemClock.elapsedRealtime() - drawStartTime;
            frameCallBack.onPreviewFrameCallBack(data, outputWidth, outputHeight, orientation, diff);
        }
    }

    /**
     * Gives the output filter the base class's vertex and texture buffers, then refreshes params
     * on both filters.
     */
    private void drawOutputFilter() {
        if(mOutputFilter != null) {
            mOutputFilter.setBuffers(gLCubeBuffer, gLTextureBuffer, mTextureCords);
        }
        updateFilterParams();
    }

    @Override
    protected void updateFilterParams() {
        super.updateFilterParams();
        // A new FilterParams is built on every call from the current params, with defaults when
        // params is null.
        filterParams = buildFilterParams(params);
        if(mOutputFilter != null) {
            mOutputFilter.setParams(filterParams);
        }
        if(mEffectFilter != null) {
            mEffectFilter.setParams(filterParams);
        }
    }

    public void notifyRecorderState(boolean isRecording) {
        Log.d("YfPBORenderer", "notifyRecorderState:" + isRecording);
        recordingEnabled = isRecording;
        if(mOutputFilter != null) {
            mOutputFilter.setRecordingEnabled(recordingEnabled);
        }
    }

    @Override
    public void onCameraChanged(boolean inited, boolean released, boolean frontCamera) {
        super.onCameraChanged(inited, released, frontCamera);
        Log.d("YfPBORenderer", "on camera changed\uff0cfirst open camera:"+inited+",released:"+released + ",front camera:"+frontCamera);

        // Both fields are stored before the early return, so a released camera blocks later
        // startCapture and startPreview calls.
        this.cameraReleased = released;
        this.frontCamera = frontCamera;
        if(released) {
            return;
        }
        // A filter that does not exist yet cannot take the camera change, so its flag makes
        // onFilterSetup apply it later.
        if(mEffectFilter != null) {
            Log.d("YfPBORenderer", "onCameraChanged");
            mEffectFilter.onCameraChanged(frontCamera);
            effectFilterPending = false;
        } else {
            effectFilterPending = true;
        }
        if(mOutputFilter != null) {
            mOutputFilter.onCameraChanged(frontCamera);
            outputFilterPending = false;
        } else {
            outputFilterPending = true;
        }

    }

    public void disableRecording() {
        this.recordingEnabled = false;
    }

    public void setEffectParams(Params params) {
        this.params = params;
        // params is replaced at once, but the filter update is queued through runOnDrawEnd rather
        // than applied on the calling thread.
        runOnDrawEnd(new Runnable() {
            @Override
            public void run() {
                updateFilterParams();
            }
        });
    }

    public void setUpCameraSurface(CameraController camera, final Params params2) {
        this.params = params2;

        this.camera = camera;

        // Portrait swaps the frame dimensions: a 1280x720 frame gives a 720x1280 output.
        if(params2.isLandscape()) {
            this.outputWidth = params2.getFrameWidth();
            this.outputHeight = params2.getFrameHeight();
        } else {
            this.outputWidth = params2.getFrameHeight();
            this.outputHeight = params2.getFrameWidth();
        }

        // The target is a 16:9 box derived from the preview width: a 1280 preview width gives
        // 1280x720 in landscape and 720x1280 in portrait; the input size is swapped in portrait as
        // well.
        if(params2.isLandscape()) {
            this.targetWidth = params2.getPreviewWidth();
            this.targetHeight = targetWidth / 16.0f * 9.0f;
            this.inputWidth = params2.getPreviewWidth();
            this.inputHeight = params2.getPreviewHeight();
        } else {
            this.targetHeight = params2.getPreviewWidth();
            this.targetWidth = targetHeight / 16.0f * 9.0f;
            this.inputWidth = params2.getPreviewHeight();
            this.inputHeight = params2.getPreviewWidth();
        }


        Log.d(tag, "setUpSurfaceTexture___imageWidth:" + inputWidth + "___imageHeight:" + inputHeight);

        Log.d(tag, "targetWidth:" + targetWidth + "___targetHeight:" + targetHeight);
        drawOutputFilter();

        if (FilterConfig.getARType() == 1) {
            Rotation rotation = null;
            // The camera's isSupported result chooses between a 90- and a 270-degree texture
            // rotation.
            if (this.camera.isSupported()) {
                rotation = Rotation.ROTATION_90;
            } else {
                rotation = Rotation.ROTATION_270;
            }
            this.mBaseRenderFilter.setTextureCords(TextureRotationUtil.getRotation(rotation, false, true));
        }

        surfaceInit = true;
        if (!cameraReleased) {
            if(this.camera != null) {
                // Re-reading the size here replaces the cached value, because the preview callback
                // only reads it while previewWidth is 0.
                previewWidth = this.camera.getPreviewSize()[0];
                previewHeight = this.camera.getPreviewSize()[1];
                if(mFaceUnityFilter2 != null) {
                    Log.d(tag, "set preview callback with new camera\uff1a"+previewWidth+","+previewHeight);
                    this.camera.startCapture(previewCallback, params);
                }
            }
            // The preview texture is attached only if it already exists; otherwise
            // onSurfaceCreated attaches it.
            if (mSurfaceTexture != null) {
                startPreview();
                Log.d(tag, "start preview on setUpSurfaceTexture");
            }
        }

        // The base filter is told the input size only after the portrait or landscape swap above.
        this.mBaseRenderFilter.onInputSizeChanged(inputWidth, inputHeight);
    }

    /**
     * Both setUpCameraSurface and onSurfaceCreated can call this; synchronized keeps their calls
     * from overlapping on this instance.
     */
    private synchronized void startPreview() {
        camera.setPreviewTexture(mSurfaceTexture);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(tag, "onSurfaceCreated");
        super.onSurfaceCreated(gl, config);
        mBaseRenderFilter.init();

        setupTexture();

        // The camera null check covers onSurfaceCreated arriving before setUpCameraSurface has
        // supplied a camera.
        if(!cameraReleased && camera != null) {
            startPreview();
            Log.d(tag, "start preview in onSurfaceCreated");
        }

        setFilter();

    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(tag, "onSurfaceChanged:"+width+","+height);
        super.onSurfaceChanged(gl, width, height);
        onFilterChanged();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDrawFrame(GL10 gl10) {
        drawStartTime = SystemClock.elapsedRealtime();
        super.onDrawFrame(gl10);
        if(frameCallBack != null) {
            frameCallBack.onPreviewFrameAvailable(SystemClock.elapsedRealtime() - drawStartTime);
        }

        // The average uses integer division over 100 frames: 1550 ms in total logs 15ms, and both
        // counters then reset.
        totalDrawTime += (SystemClock.elapsedRealtime() - drawStartTime);
        frameCount++;
        if(frameCount == 100) {
            Log.d("YfPBORenderer", "draw frame spent:" + totalDrawTime/frameCount +"ms");
            frameCount = 0;
            totalDrawTime = 0;
        }
    }

    @Override
    void onFrameConsumed(byte[] data) {
        if(camera != null) {
            // The consumed frame buffer is handed back to the camera through pushData.
            camera.pushData(data);
        }
    }

    @Override
    void onFilterAdding(BaseFilter filter) {
        // Adding a FaceUnityFilter2 registers the preview callback so it receives raw frames;
        // every added filter is also told the current camera facing.
        if(filter instanceof FaceUnityFilter2) {
            if(!cameraReleased && camera != null) {
                camera.startCapture(previewCallback, params);
            }
        }

        filter.onCameraChanged(frontCamera);
    }

    @Override
    FilterParams getFilterParams() {
        return buildFilterParams(params);
    }

    @Override
    void onFilterRemoved(boolean faceUnityDisabled) {
        // This checks the mEnableFaceU field rather than the argument; when it is off, capture is
        // restarted with a null callback and null params.
        if(!mEnableFaceU) {
            mFaceUnityFilter2 = null;
            if(!cameraReleased && camera != null) {
                camera.startCapture(null, null);
            }
        }
    }

    @Override
    boolean canSetupFilter() {
        // Filters are set up only after the first frame is drawn and params has been supplied.
        return firstFrameDrawed && params != null;
    }

    @Override
    void onFilterSetup() {
        // Replays camera changes that arrived before these filters existed.
        if (effectFilterPending) {
            mEffectFilter.onCameraChanged(frontCamera);
            effectFilterPending = false;
        }
        if (outputFilterPending) {
            mOutputFilter.onCameraChanged(frontCamera);
            outputFilterPending = false;
        }
    }

    @Override
    float[] getOutputFilterTextureCord() {
        int angle = 0;
        if(FilterConfig.getARType() == 1) {
            angle = 90;
        }

        return TextureRotationUtil.updateTextureCords(angle, targetWidth, targetHeight,
                inputWidth, inputHeight);
    }

    /**
     * With null params the defaults are flip-front-camera true, landscape false, orientation 180
     * and encoder mode 1.
     */
    private FilterParams buildFilterParams(Params params) {
        FilterParams filterParams = new FilterParams();
        filterParams.setFlipFrontCamera(params == null ? true : params.isFlipFrontCamera());
        filterParams.setLandscape(params == null ? false: params.isLandscape());
        filterParams.setOrientation(params != null ? params.getOrientation() : 180);
        filterParams.setEncoderMode(params != null ? params.getEncoderMode() : 1);

        return filterParams;
    }



}
