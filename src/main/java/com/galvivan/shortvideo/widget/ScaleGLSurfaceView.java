package com.galvivan.shortvideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview: a two-finger pinch zooms the camera, a tap focuses at the touched point
 * (a 100 px square, in the camera's -1000..1000 area).
 */
public class ScaleGLSurfaceView extends GLSurfaceView {

    public interface OnScaleCallback {
        int getCurrentZoom();

        int getMaxZoom();

        boolean onScale(int zoom);

        boolean onFocus(Rect focusRect);
    }

    private OnScaleCallback callback;
    private ScaleGestureDetector detector;
    private float zoomAtStart;
    private boolean scaling;

    public ScaleGLSurfaceView(Context context) {
        super(context);
    }

    public ScaleGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initScaleGLSurfaceView(OnScaleCallback callback) {
        this.callback = callback;
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                scaling = true;
                zoomAtStart = ScaleGLSurfaceView.this.callback.getCurrentZoom();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                int max = ScaleGLSurfaceView.this.callback.getMaxZoom();
                float factor = d.getScaleFactor();
                zoomAtStart = Math.max(0, Math.min(max, zoomAtStart * factor + (factor > 1 ? 0.5f : -0.5f)));
                ScaleGLSurfaceView.this.callback.onScale((int) zoomAtStart);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null || detector == null) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) scaling = false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaling && getWidth() > 0 && getHeight() > 0) {
            int x = (int) (event.getX() / getWidth() * 2000 - 1000);
            int y = (int) (event.getY() / getHeight() * 2000 - 1000);
            Rect rect = new Rect(Math.max(-1000, x - 50), Math.max(-1000, y - 50),
                    Math.min(1000, x + 50), Math.min(1000, y + 50));
            callback.onFocus(rect);
        }
        return true;
    }
}
