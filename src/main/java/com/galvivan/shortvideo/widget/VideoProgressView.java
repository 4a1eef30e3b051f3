package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress bar: how much of the longest allowed recording is used, with a mark where
 * each segment ended. It reports progress in percent, 100 when the longest time is reached.
 */
public class VideoProgressView extends View {

    public enum State {
        START, PAUSE, DELETE
    }

    public interface RecordProgressListener {
        void onProgress(int percent);
    }

    private final Paint progressPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final List<Integer> timeList = new ArrayList<Integer>();
    private float maxDuration = 15000;
    private int progressMs;
    private State state = State.PAUSE;
    private RecordProgressListener listener;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FFD200"));
        markPaint.setColor(Color.WHITE);
        setBackgroundColor(0x55000000);
    }

    public void setMaxDuration(float maxMs) {
        if (maxMs > 0) maxDuration = maxMs;
        invalidate();
    }

    public void setOnProgressListener(RecordProgressListener listener) {
        this.listener = listener;
    }

    /** DELETE drops the last segment: the progress goes back to the mark before it. */
    public void setCurrentState(State state) {
        this.state = state;
        if (state == State.DELETE) {
            if (!timeList.isEmpty()) timeList.remove(timeList.size() - 1);
            progressMs = timeList.isEmpty() ? 0 : timeList.get(timeList.size() - 1);
        }
        invalidate();
    }

    /** Marks the end of a segment at ms. */
    public void putTimeList(int ms) {
        timeList.add(ms);
        progressMs = ms;
        invalidate();
    }

    public void clearTimeList() {
        timeList.clear();
        progressMs = 0;
        invalidate();
    }

    public void updateProgress(int ms) {
        progressMs = ms;
        int percent = (int) Math.min(100, ms * 100 / maxDuration);
        invalidate();
        if (listener != null) listener.onProgress(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, Math.min(w, w * progressMs / maxDuration), h, progressPaint);
        for (int t : timeList) {
            float x = w * t / maxDuration;
            canvas.drawRect(x - 1, 0, x + 1, h, markPaint);
        }
    }
}
