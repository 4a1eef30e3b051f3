package com.dravilix.encoder.effect.group;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.dravilix.encoder.filter.BaseFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Last stage of the camera renderer: draws the frame to the screen and, while recording with
 * read-back on, reads the encoder-sized picture back as RGBA and hands it to the FrameCallback.
 */
public class OutputFilterGroup extends BaseFilter {

    public interface FrameCallback {
        boolean onPreviewFrame(byte[] data, int orientation);

        void onPreviewFrame(byte[] data, Camera camera);
    }

    private FrameCallback callback;
    private boolean readPixelsEnabled;
    private boolean recordingEnabled;
    private int overrideTexture = 1;
    private FloatBuffer cubeBuffer;
    private FloatBuffer textureBuffer;
    private ByteBuffer pixels;
    private byte[] frame;
    private int[] readFramebuffer;
    private int[] readTexture;

    /** usePbo: whether read-back may go through pixel buffer objects; this stage reads directly. */
    public OutputFilterGroup(boolean usePbo) {
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void setReadPixelsEnabled(boolean enabled) {
        readPixelsEnabled = enabled;
    }

    public void setRecordingEnabled(boolean enabled) {
        recordingEnabled = enabled;
    }

    /** A texture to show instead of the input (an effect's preview output); 1 means none. */
    public void setOverrideTexture(int texture) {
        overrideTexture = texture;
    }

    public void setBuffers(FloatBuffer cube, FloatBuffer texture, float[] textureCords) {
        updateTextureCoords(cube, texture, textureCords);
    }

    public void updateTextureCoords(FloatBuffer cube, FloatBuffer texture, float[] textureCords) {
        cubeBuffer = cube;
        textureBuffer = texture;
        if (textureCords != null && texture != null) {
            texture.clear();
            texture.put(textureCords).position(0);
        }
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cube, FloatBuffer texture) {
        int shown = overrideTexture != 1 ? overrideTexture : textureId;
        FloatBuffer c = cubeBuffer != null ? cubeBuffer : cube;
        FloatBuffer t = textureBuffer != null ? textureBuffer : texture;
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        int result = super.onDrawFrame(shown, c, t);
        if (readPixelsEnabled && recordingEnabled && callback != null && mEncodeWidth > 0 && mEncodeHeight > 0) {
            int size = mEncodeWidth * mEncodeHeight * 4;
            if (pixels == null || pixels.capacity() != size) {
                pixels = ByteBuffer.allocateDirect(size);
                frame = new byte[size];
                deleteReadFramebuffer();
                // The encoder-sized picture is drawn off screen, so the preview keeps its frame
                // and a size larger than the screen is read in full.
                readFramebuffer = new int[1];
                readTexture = new int[1];
                GLES20.glGenFramebuffers(1, readFramebuffer, 0);
                GLES20.glGenTextures(1, readTexture, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, readTexture[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mEncodeWidth, mEncodeHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, readFramebuffer[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, readTexture[0], 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, readFramebuffer[0]);
            GLES20.glViewport(0, 0, mEncodeWidth, mEncodeHeight);
            super.onDrawFrame(textureId, c, t);
            pixels.clear();
            GLES20.glReadPixels(0, 0, mEncodeWidth, mEncodeHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            pixels.get(frame);
            callback.onPreviewFrame(frame, getCurrentRenderRotation());
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        deleteReadFramebuffer();
        pixels = null;
    }

    private void deleteReadFramebuffer() {
        if (readFramebuffer != null) {
            GLES20.glDeleteFramebuffers(1, readFramebuffer, 0);
            GLES20.glDeleteTextures(1, readTexture, 0);
            readFramebuffer = null;
        }
    }
}
