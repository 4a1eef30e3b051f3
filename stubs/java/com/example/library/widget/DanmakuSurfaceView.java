package com.example.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.example.library.controller.IDanmakuView;
import com.example.library.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the danmaku library's DanmakuSurfaceView, drawn as a plain view: each comment
 * added enters at the right edge on the next free row and crosses to the left in about five
 * seconds. start() and resume() move them, pause() holds them, hide() stops drawing them.
 */
public class DanmakuSurfaceView extends View implements IDanmakuView {
    private static final long CROSS_MS = 5000;
    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private boolean shown = true;
    private long lastFrame;
    private int nextRow;

    private static class Item {
        final BaseDanmaku danmaku;
        final int row;
        float x = Float.NaN;

        Item(BaseDanmaku danmaku, int row) {
            this.danmaku = danmaku;
            this.row = row;
        }
    }

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        running = false;
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    public void hide() {
        shown = false;
        invalidate();
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public synchronized void addDanmaku(BaseDanmaku item) {
        int rows = Math.max(1, getHeight() / (int) (item.textSize * 1.5f));
        items.add(new Item(item, nextRow++ % rows));
        postInvalidate();
    }

    @Override
    public synchronized void removeAllDanmakus() {
        items.clear();
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float step = running ? (now - lastFrame) * getWidth() / (float) CROSS_MS : 0;
        lastFrame = now;
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            String text = String.valueOf(item.danmaku.text);
            paint.setTextSize(item.danmaku.textSize);
            paint.setColor(item.danmaku.textColor);
            item.x = Float.isNaN(item.x) ? getWidth() : item.x - step;
            if (item.x + paint.measureText(text) < 0) {
                iterator.remove();
                continue;
            }
            if (shown) {
                canvas.drawText(text, item.x, (item.row + 1) * item.danmaku.textSize * 1.5f, paint);
            }
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
