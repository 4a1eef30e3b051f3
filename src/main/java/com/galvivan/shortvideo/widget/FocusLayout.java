package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Over the camera preview: a focus square shown where the user tapped, and beside it an exposure
 * slider over the camera's exposure compensation range.
 */
public class FocusLayout extends FrameLayout {

    public interface SeekBarChangeListener {
        void onSeekChanged(int value);
    }

    private static final int FOCUS_SIZE_DP = 70;
    private final View focusView;
    private final SeekBar exposureBar;
    private int minExposure;
    private SeekBarChangeListener listener;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            focusView.setVisibility(GONE);
            exposureBar.setVisibility(GONE);
        }
    };

    public FocusLayout(Context context) {
        this(context, null);
    }

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (FOCUS_SIZE_DP * getResources().getDisplayMetrics().density);
        focusView = new View(context);
        GradientDrawable square = new GradientDrawable();
        square.setStroke(3, Color.parseColor("#FFD200"));
        focusView.setBackground(square);
        focusView.setVisibility(GONE);
        addView(focusView, new LayoutParams(size, size));
        exposureBar = new SeekBar(context);
        exposureBar.setVisibility(GONE);
        addView(exposureBar, new LayoutParams(size * 2, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        exposureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) listener.onSeekChanged(progress + minExposure);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeCallbacks(hide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                postDelayed(hide, 3000);
            }
        });
    }

    /** range: the lowest and highest exposure compensation. */
    public void setExposureCompensationValue(int[] range) {
        if (range == null || range.length < 2) return;
        minExposure = range[0];
        exposureBar.setMax(range[1] - range[0]);
        exposureBar.setProgress(-range[0]);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the focus square centred on (x, y) for a few seconds. */
    public void focus(float x, float y) {
        int size = focusView.getLayoutParams().width;
        LayoutParams lp = (LayoutParams) focusView.getLayoutParams();
        lp.leftMargin = (int) x - size / 2;
        lp.topMargin = (int) y - size / 2;
        focusView.setLayoutParams(lp);
        LayoutParams barLp = (LayoutParams) exposureBar.getLayoutParams();
        barLp.leftMargin = lp.leftMargin;
        barLp.topMargin = lp.topMargin + size;
        exposureBar.setLayoutParams(barLp);
        focusView.setVisibility(VISIBLE);
        exposureBar.setVisibility(listener != null ? VISIBLE : GONE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public void reset() {
        removeCallbacks(hide);
        hide.run();
        listener = null;
    }
}
