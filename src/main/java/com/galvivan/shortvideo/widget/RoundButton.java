package com.galvivan.shortvideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The round record button: a press reports onTouchDown, holding it past the long-press time
 * onLongTouch, and letting go after that onLongTouchUp.
 */
public class RoundButton extends View {

    public interface OnCustomTouchListener {
        void onTouchDown();

        void onLongTouch();

        void onLongTouchUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCustomTouchListener listener;
    private boolean longTouched;
    private final Runnable longTouch = new Runnable() {
        @Override
        public void run() {
            longTouched = true;
            if (listener != null) listener.onLongTouch();
        }
    };

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FE2C55"));
    }

    public void setOnCustomTouchListener(OnCustomTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longTouched = false;
                if (listener != null) listener.onTouchDown();
                postDelayed(longTouch, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longTouch);
                if (longTouched && listener != null) listener.onLongTouchUp();
                longTouched = false;
                return true;
            default:
                return true;
        }
    }
}
