package com.dravilix.encoder.filter;

import android.opengl.GLES20;

import com.dravilix.encoder.filter.entity.FilterParams;
import com.dravilix.encoder.filter.entity.TimeSection;
import com.dravilix.encoder.filter.utils.OpenGlUtils;
import com.dravilix.encoder.filter.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the GL filters: draws its input texture with a plain copy shader (subclasses change the
 * drawing), runs queued tasks on the GL thread, and carries the editor's bookkeeping: index, the
 * time sections it applies to, whether it is on the surface, and a tag.
 */
public class BaseFilter {
    protected static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    protected static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<Runnable>();
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mInputWidth;
    protected int mInputHeight;
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected int mEncodeWidth;
    protected int mEncodeHeight;
    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mGLTextureBuffer;
    protected float[] mTextureTransformMatrix;
    protected FilterParams mParams;
    /** The texture target of the input: a 2D texture, or an external (camera, decoder) one. */
    protected int mTextureTarget = GLES20.GL_TEXTURE_2D;
    protected boolean mIsFrontCamera;
    private boolean mIsInitialized;
    private int mCurrentRenderRotation;
    private int mIndex;
    private boolean mAdded;
    private Object mTag;
    private boolean mNeedDrawOutputFrame;
    private boolean mNeedKeepEffect;
    private List<TimeSection> mRenderSections = new ArrayList<TimeSection>();

    public BaseFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    /** Must run on the GL thread. */
    public void init() {
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    protected void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    protected void onInitialized() {
    }

    public final void destroy() {
        mIsInitialized = false;
        if (mGLProgId != 0) GLES20.glDeleteProgram(mGLProgId);
        mGLProgId = 0;
        onDestroy();
    }

    protected void onDestroy() {
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void onInputSizeChanged(int width, int height) {
        mInputWidth = width;
        mInputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void onEncodeSizeChanged(int width, int height) {
        mEncodeWidth = width;
        mEncodeHeight = height;
    }

    /** Draws textureId into the bound framebuffer; returns the texture that holds the result, 1 when drawn. */
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!mIsInitialized) return -1;
        GLES20.glUseProgram(mGLProgId);
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(mTextureTarget, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(mTextureTarget, 0);
        return 1;
    }

    public int onDrawFrame(int textureId) {
        return onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
    }

    /** Draws the frame shown in preview; by default the same as onDrawFrame. */
    public int onDrawPreviewFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        return onDrawFrame(textureId, cubeBuffer, textureBuffer);
    }

    /** Filters that draw into their own texture return it; this one draws in place and returns its input. */
    public int onDrawToTexture(int textureId) {
        onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
        return textureId;
    }

    protected void onDrawArraysPre() {
    }

    public void onCameraChanged(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    public void onPause() {
    }

    public void setParams(FilterParams params) {
        mParams = params;
    }

    public void setTextureTransformMatrix(float[] mtx) {
        mTextureTransformMatrix = mtx;
    }

    public void setCurrentRenderRotation(int rotation) {
        mCurrentRenderRotation = rotation;
    }

    public int getCurrentRenderRotation() {
        return mCurrentRenderRotation;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    protected void runPendingOnDrawTasks() {
        while (true) {
            Runnable task;
            synchronized (mRunOnDraw) {
                if (mRunOnDraw.isEmpty()) return;
                task = mRunOnDraw.removeFirst();
            }
            task.run();
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public boolean isAdded() {
        return mAdded;
    }

    public void setAdded(boolean added) {
        mAdded = added;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean needDrawOutputFrame() {
        return mNeedDrawOutputFrame;
    }

    public void enableNeedDrawOutputFrame(boolean enable) {
        mNeedDrawOutputFrame = enable;
    }

    public boolean needKeepEffect() {
        return mNeedKeepEffect;
    }

    public List<TimeSection> getRenderSections() {
        return mRenderSections;
    }

    public void setRenderSections(List<TimeSection> sections) {
        mRenderSections = sections != null ? sections : new ArrayList<TimeSection>();
    }

    /** Adds the span from start to end (player timestamps) in which this filter applies. */
    public void addRenderSectionPts(Long start, long end) {
        long from = start != null ? start : 0;
        mRenderSections.add(from <= end ? new TimeSection(from, end) : new TimeSection(end, from));
    }

    public void removeLastRenderSection() {
        if (!mRenderSections.isEmpty()) mRenderSections.remove(mRenderSections.size() - 1);
    }

    /** True when the filter applies only within its time sections. */
    public boolean isRenderInSpecificPts() {
        return !mRenderSections.isEmpty();
    }
}
