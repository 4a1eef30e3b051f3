package com.dravilix.encoder.effect.render;

import android.opengl.GLES20;

import com.dravilix.encoder.filter.BaseFilter;

/**
 * First stage of a renderer: takes the source texture, and when an input size is set draws it into
 * a texture of that size for the effect filters.
 */
public class BaseRenderFilter extends BaseFilter {
    private int inputWidth;
    private int inputHeight;
    private int[] frameBuffer;
    private int[] frameTexture;

    public BaseRenderFilter() {
        super();
    }

    public BaseRenderFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setInputSize(int width, int height) {
        if (width == inputWidth && height == inputHeight && frameBuffer != null) return;
        clearInputSize();
        inputWidth = width;
        inputHeight = height;
        onInputSizeChanged(width, height);
    }

    public void clearInputSize() {
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
            frameBuffer = null;
            frameTexture = null;
        }
        inputWidth = 0;
        inputHeight = 0;
    }

    public void setTextureCords(float[] cords) {
        mGLTextureBuffer.clear();
        mGLTextureBuffer.put(cords).position(0);
    }

    /** Draws textureId into this filter's own texture and returns it; without an input size the input is returned. */
    @Override
    public int onDrawToTexture(int textureId) {
        if (inputWidth <= 0 || inputHeight <= 0) return textureId;
        if (frameBuffer == null) {
            frameBuffer = new int[1];
            frameTexture = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            GLES20.glGenTextures(1, frameTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, inputWidth, inputHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        GLES20.glViewport(0, 0, inputWidth, inputHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTexture[0];
    }

    @Override
    protected void onDestroy() {
        clearInputSize();
    }
}
