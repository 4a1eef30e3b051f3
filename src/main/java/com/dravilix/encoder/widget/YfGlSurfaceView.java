package com.dravilix.encoder.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import com.dravilix.encoder.effect.renderer.PlayerRenderer;
import com.dravilix.encoder.filter.BaseFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL view that plays a video through filters: a player draws into getSurface(), and
 * {@link PlayerRenderer} takes each frame through the added filters to the screen.
 */
public class YfGlSurfaceView extends GLSurfaceView {

    public interface YfRenderCallback {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    private PlayerRenderer renderer;

    public YfGlSurfaceView(Context context) {
        super(context);
    }

    public YfGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        if (renderer != null) return;
        setEGLContextClientVersion(2);
        renderer = new PlayerRenderer();
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        renderer.bindGlSurfaceView(this);
    }

    public void setYfRenderCallback(YfRenderCallback callback) {
        renderer.setRenderCallback(callback);
    }

    /** The Surface a player draws into; there is one once the GL surface is created. */
    public Surface getSurface() {
        return renderer.getSurface();
    }

    public void addFilter(BaseFilter filter) {
        renderer.addFilter(filter);
    }

    public void removeFilter(int index) {
        renderer.removeFilter(index);
    }
}
