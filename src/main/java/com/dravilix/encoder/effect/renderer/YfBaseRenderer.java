/*
 * Renders camera frames on a GLSurfaceView through an optional chain of OpenGL filters. Each new
 * SurfaceTexture frame requests a render. onDrawFrame then latches the OES texture and passes it
 * through the base render filter, then through the effect group and the output group when they
 * exist, and finally drains end-of-frame tasks. setFilter rebuilds the filter groups on the GL
 * thread and replays additions queued before a group existed, while later additions and removals
 * are posted straight to the GL thread. Subclasses supply sizes, rotation, texture coordinates and
 * filter parameters through the abstract hooks, and must bind the view before setFilter or
 * removeFilter run.
 */
package com.dravilix.encoder.effect.renderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dravilix.encoder.effect.GpuInfo;
import com.dravilix.encoder.effect.PictureSaver;
import com.dravilix.encoder.effect.group.FilterGroup;
import com.dravilix.encoder.effect.group.OutputFilterGroup;
import com.dravilix.encoder.effect.render.BaseRenderFilter;
import com.dravilix.encoder.filter.BaseFilter;
import com.dravilix.encoder.filter.FaceUnityFilter2;
import com.dravilix.encoder.filter.entity.FilterParams;
import com.dravilix.encoder.filter.utils.OpenGlUtils;
import com.dravilix.encoder.filter.utils.TextureRotationUtil;
import com.dravilix.encoder.interfaces.OnDrawFrameCallback;
import com.dravilix.encoder.utils.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class YfBaseRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "YfBaseRenderer";
    private static final boolean VERBOSE = false;

    /**
     * Camera OES texture made by setupTexture, -1 until then; textureId2 and textureId3 hold each
     * frame's outputs of the base filter (or draw callback) and of the effect group.
     */
    protected int textureId = -1;
    protected int textureId2 = -1;
    protected int textureId3 = -1;
    protected FloatBuffer gLCubeBuffer;
    protected FloatBuffer gLTextureBuffer;

    protected SurfaceTexture mSurfaceTexture;
    protected GLSurfaceView mGlSurfaceView;
    /**
     * Every available camera frame asks the view for a render, so onDrawFrame runs per new frame;
     * mGlSurfaceView must be bound before frames arrive.
     */
    protected SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            mGlSurfaceView.requestRender();
        }
    };
    protected int surfaceWidth;
    protected int surfaceHeight;

    protected boolean needUpdateFilter;
    protected FilterGroup mEffectFilter;
    protected OutputFilterGroup mOutputFilter;
    /**
     * Tasks run on the GL thread right after each drawn frame, such as pixel reads and texture
     * uploads.
     */
    protected final Queue<Runnable> mRunOnDrawEnd;
    /**
     * Filter additions made when no running group can take them; setFilter replays them into the
     * new effect group before init.
     */
    protected Queue<Runnable> mRunOnSetFilter;
    protected boolean recordingEnabled;

    protected BaseRenderFilter mBaseRenderFilter;
    protected FaceUnityFilter2 mFaceUnityFilter2;
    protected boolean mEnableFaceU;
    protected boolean surfaceInit = false;
    protected float[] mTextureCords;
    OnDrawFrameCallback mOnDrawFrameCallback;
    protected boolean firstFrameDrawed;

    public YfBaseRenderer(){
        createBuffers();
        mRunOnDrawEnd = new LinkedList<Runnable>();
        mRunOnSetFilter = new LinkedList<Runnable>();
        recordingEnabled = false;
    }

    private void createBuffers() {
        // Four bytes per float, in native order because GL reads these direct buffers as raw
        // memory; position(0) rewinds after put so draws start at the first vertex.
        gLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        gLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        gLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        gLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
        GpuInfo.detect(gl10);
    }

    protected void setupTexture() {
        textureId = OpenGlUtils.getExternalOESTextureID();
        // The SurfaceTexture streams camera frames into the OES texture, and its listener drives
        // rendering.
        mSurfaceTexture = new SurfaceTexture(textureId);
        mSurfaceTexture.setOnFrameAvailableListener(onFrameAvailableListener);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0,0, width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }
    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClearColor(0,0,0,0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if(mSurfaceTexture == null){
            Log.d(TAG,"surfaceTexture == null,return");
            return;
        }
        // Latches the newest frame into textureId; the transform matrix is read after this so it
        // matches that frame.
        mSurfaceTexture.updateTexImage();
        float[] transformMatrix = new float[16];
        mSurfaceTexture.getTransformMatrix(transformMatrix);

        // With no output group the base filter draws straight to the screen; with one but no
        // effect filters, the base filter's texture goes directly to the output group.
        if(mOutputFilter == null){
            mBaseRenderFilter.onDrawFrame(textureId, gLCubeBuffer, gLTextureBuffer);
        }else{
            if(mEffectFilter == null || mEffectFilter.getFilterCount() == 0){
                textureId2 = mBaseRenderFilter.onDrawToTexture(textureId);
                mOutputFilter.setTextureTransformMatrix(transformMatrix);

                mOutputFilter.onDrawFrame(textureId2, gLCubeBuffer, gLTextureBuffer);

            }else{
                // Full chain: base filter to texture, optional external callback on that
                // input-sized texture, effect group, then output group.
                textureId2 = mBaseRenderFilter.onDrawToTexture(textureId);

                mEffectFilter.setTextureTransformMatrix(transformMatrix);
                if(mOnDrawFrameCallback != null){
                    textureId2 = mOnDrawFrameCallback.onDrawFrame(textureId2,getInputWidth(),getInputHeight());
                }
                textureId3 = mEffectFilter.onDrawFrame(textureId2,gLCubeBuffer, gLTextureBuffer);


                mOutputFilter.setTextureTransformMatrix(transformMatrix);
                // The output shows the last effect filter's texture in place of its input.
                mOutputFilter.setOverrideTexture(mEffectFilter.getLastOutput());
                mOutputFilter.onDrawFrame(textureId3,gLCubeBuffer, gLTextureBuffer);
            }
        }
        // End-of-frame tasks run after drawing, so glReadPixels in savePicture sees this frame's
        // output.
        runAll(mRunOnDrawEnd);
        firstFrameDrawed = true;

        // A setFilter that was deferred because canSetupFilter returned false is retried here
        // after each frame, but only once surfaceInit is true.
        if(needUpdateFilter){
            if(surfaceInit){
                needUpdateFilter = false;
                setFilter();
            }
        }
    }

    public void setOnDrawFrameListener(OnDrawFrameCallback callback){
        mOnDrawFrameCallback = callback;
    }


    public void onCameraChanged(boolean inited,boolean released,boolean frontCamera){
    }

    public void addFilter(final BaseFilter filter){
        // The added flag is set at once on the caller's thread; a FaceUnityFilter2 also sets
        // mEnableFaceU and routes its used preview buffers to onFrameConsumed.
        filter.setAdded(true);
        if(filter instanceof FaceUnityFilter2){
            mEnableFaceU = true;
            Log.d(TAG,"add face unity filter:"+filter);

            mFaceUnityFilter2 = (FaceUnityFilter2) filter;
            mFaceUnityFilter2.setOnPreviewFrameUsedCallback(new FaceUnityFilter2.OnPreviewFrameUsedCallback() {
                @Override
                public void onPreviewFrameUsed(byte[] frame) {
                    onFrameConsumed(frame);
                }
            });
        }
        onFilterAdding(filter);
        addFilterInternal(filter);
    }

    abstract void onFrameConsumed(byte[] bytes);

    protected void addFilterInternal(BaseFilter aFilter){
        // Three routes: with no group the add waits for setFilter; with a group and a bound view
        // it is posted to the GL thread and sizes are pushed again; with a group but no view it
        // also waits, running only when setFilter is next called.
        aFilter.setParams(getFilterParams());
        if (mEffectFilter == null) {
            runOnSetFilter(new Runnable() {
                @Override
                public void run() {
                    mEffectFilter.addFilter(aFilter);
                }
            });
        }else{
            if(mGlSurfaceView != null){
                mGlSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mEffectFilter != null) {
                            mEffectFilter.addFilter(aFilter);
                            onFilterChanged();
                        }
                    }
                });
            }else{
                runOnSetFilter(new Runnable() {
                    @Override
                    public void run() {
                        mEffectFilter.addFilter(aFilter);
                    }
                });
            }
        }
    }

    protected void runOnSetFilter(Runnable runnable) {
        synchronized (mRunOnSetFilter) {
            mRunOnSetFilter.add(runnable);
        }
    }

    public void removeFilter(final int filterIndex){
        if (mEffectFilter != null) {
            // The added flag is cleared at once on the caller's thread while the removal itself is
            // posted to the GL thread; queueEvent is called unconditionally, so the view must be
            // bound.
            for(BaseFilter baseFilter:mEffectFilter.getFilters()){
                if(baseFilter.getIndex() == filterIndex){
                    baseFilter.setAdded(false);
                    break;
                }
            }
        }
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mEffectFilter != null) {
                    // A true result from removeFilter gives !true && x = false, clearing
                    // mEnableFaceU; a false result gives true && x = x, keeping it.
                    mEnableFaceU = !mEffectFilter.removeFilter(filterIndex) && mEnableFaceU;
                    if(mEffectFilter.getFilterCount() == 0){
                        // An empty chain resets the output's texture override to 1, none.
                        mOutputFilter.setOverrideTexture(1);
                    }
                    onFilterRemoved(!mEnableFaceU);
                    onFilterChanged();
                }
            }
        });
    }

    protected void setFilter(){
        // When setup is not possible yet, only the flag is set, and onDrawFrame calls back here
        // later.
        if(!canSetupFilter()){
            needUpdateFilter = true;
            return;
        }
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"init base group filter");
                // Old groups are destroyed and replaced by empty ones on every call, so only
                // filters queued in mRunOnSetFilter reach the new effect group.
                if (mEffectFilter != null) {
                    mEffectFilter.destroy();
                }
                if(mOutputFilter != null){
                    mOutputFilter.destroy();
                }
                mEffectFilter = new FilterGroup(true);
                mOutputFilter = new OutputFilterGroup(enableTestPBO());
                mEffectFilter.setCurrentRenderRotation(getRenderRotation());
                mOutputFilter.setCurrentRenderRotation(getRenderRotation());
                updateFilterParams();
                mTextureCords = getOutputFilterTextureCord();
                mOutputFilter.updateTextureCoords(gLCubeBuffer, gLTextureBuffer, mTextureCords);
                mOutputFilter.setReadPixelsEnabled(recordingEnabled);

                mOutputFilter.setCallback(new OutputFilterGroup.FrameCallback() {
                    @Override
                    public boolean onPreviewFrame(byte[] data, int orientation) {
                        onPreviewFrameCallBack(data,orientation);
                        // Returns false for every frame after forwarding it to
                        // onPreviewFrameCallBack.
                        return false;
                    }

                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {

                    }
                });
                // Queued additions are replayed before init so the group initialises them along
                // with itself; sizes are pushed afterwards by onFilterChanged.
                runAll(mRunOnSetFilter);
                mEffectFilter.init();
                mOutputFilter.init();
                onFilterSetup();
                onFilterChanged();
            }
        });
    }

    protected void onPreviewFrameCallBack(byte[] data,int orientation){

    }

    abstract boolean canSetupFilter();

    abstract FilterParams getFilterParams();
    abstract void onFilterAdding(BaseFilter baseFilter);
    abstract void onFilterRemoved(boolean faceUnityDisabled);
    abstract void onFilterSetup();

    abstract int getRenderRotation();
    abstract int getOutputWidth();
    abstract int getOutputHeight();

    abstract int getInputHeight();

    abstract int getInputWidth();
    abstract float[] getOutputFilterTextureCord();

    protected void updateFilterParams(){
    }

    protected void onFilterChanged(){
        // Pushes encode size (getOutputWidth/Height), display size (surface) and input size to
        // both groups, then updates the base render filter.
        if (mEffectFilter != null) {
            mEffectFilter.onEncodeSizeChanged(getOutputWidth(), getOutputHeight());
            mEffectFilter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            mEffectFilter.onInputSizeChanged(getInputWidth(), getInputHeight());
        }
        if (mOutputFilter != null) {
            mOutputFilter.onEncodeSizeChanged(getOutputWidth(), getOutputHeight());
            mOutputFilter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            mOutputFilter.onInputSizeChanged(getInputWidth(),getInputHeight());
        }
        mBaseRenderFilter.onDisplaySizeChanged(surfaceWidth,surfaceHeight);
        // The base filter gets an input size only when an output group exists, matching
        // onDrawFrame, which draws it to a texture only in that case.
        if(mOutputFilter != null){
            mBaseRenderFilter.setInputSize(getInputWidth(),getInputHeight());
        }else{
            mBaseRenderFilter.clearInputSize();
        }
    }

    public void bindGlSurfaceView(GLSurfaceView surfaceView) {
        mGlSurfaceView = surfaceView;
    }

    protected void runAll(Queue<Runnable> queue) {
        // Tasks run while the queue's lock is held, so other threads adding tasks wait for the
        // drain; a task queued by a running task on this thread runs in the same pass.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    protected void runOnDrawEnd(Runnable runnable) {
        synchronized (mRunOnDrawEnd) {
            mRunOnDrawEnd.add(runnable);
        }
    }

    Buffer mGLRgbBuffer;

    public void onSecondFrameAvailable(byte[] data,final int width,final int height){
        // ByteBuffer.wrap does not copy, and the queued upload reads mGLRgbBuffer only when it
        // runs, so it loads the latest array passed in.
        mGLRgbBuffer = ByteBuffer.wrap(data);
        // An upload is queued only when no end-of-draw task is pending, so calls arriving between
        // frames share one upload.
        if(mRunOnDrawEnd.isEmpty()){
            runOnDrawEnd(new Runnable() {
                @Override
                public void run() {
                    // loadTexture receives the current id, and the id it returns replaces
                    // textureId for the next draw.
                    textureId = OpenGlUtils.loadTexture(mGLRgbBuffer,width,height,textureId);
                }
            });
        }
    }

    public void savePicture(final PictureSaver saver) {
        // The semaphore starts at zero, so the caller blocks until the end-of-frame task has read
        // the pixels and released it.
        final Semaphore waiter = new Semaphore(0);
        // Size is captured now, and the read, flip and bitmap all use it even if the surface
        // changes meanwhile.
        final int width = surfaceWidth;
        final int height = surfaceHeight;
        final int pixels[] = new int[width * height];

        runOnDrawEnd(new Runnable() {
            @Override
            public void run() {
                IntBuffer buffer = IntBuffer.allocate(width * height);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, buffer);
                int tmpPixels[] = buffer.array();
                // glReadPixels returns rows bottom-up, so flip vertically
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        // For example, with height 3, source row 0 lands in row 2 and row 2 in row
                        // 0, while row 1 stays put.
                        pixels[(height - i - 1) * width + j] = tmpPixels[i * width + j];
                    }
                }
                waiter.release();
            }
        });

        mGlSurfaceView.requestRender();
        try {
            waiter.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // On interruption the flag is restored and no bitmap is made or saved.
            Thread.currentThread().interrupt();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
        saver.execute(bitmap);
    }

    /**
     * Passed to the OutputFilterGroup constructor in setFilter; subclasses override it to change
     * that setting.
     */
    protected boolean enableTestPBO(){
        return true;
    }

    public void onPause() {

    }

    public void release() {
        // Destroys the groups and releases the surface texture, leaving the fields set.
        if(mEffectFilter != null){
            mEffectFilter.destroy();
        }
        if(mOutputFilter != null){
            mOutputFilter.destroy();
        }
        if(mSurfaceTexture != null){
            mSurfaceTexture.release();
        }
    }

    public interface FrameCallBack{
        void onPreviewFrameCallBack(byte[] data, int width, int height, int orientation, long timestamp);
        void onPreviewFrameAvailable(long timestampNanos);
    }
}
