package com.dravilix.encoder.effect.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dravilix.encoder.effect.render.BaseRenderFilter;

/**
 * Draws an external texture (a decoder's or camera's SurfaceTexture) through its transform matrix.
 */
public class EffectBaseFilter extends BaseRenderFilter {
    private static final String VERTEX = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";
    private static final String FRAGMENT = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private int mTransformLocation;

    public EffectBaseFilter() {
        super(VERTEX, FRAGMENT);
        mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mTransformLocation = GLES20.glGetUniformLocation(mGLProgId, "textureTransform");
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniformMatrix4fv(mTransformLocation, 1, false,
                mTextureTransformMatrix != null ? mTextureTransformMatrix : IDENTITY, 0);
    }
}
