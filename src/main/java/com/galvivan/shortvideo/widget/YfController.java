package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galvivan.shortvideo.bean.VideoEditInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The edit screen's timeline: a strip of frames of the video, the play position over it with a
 * coloured span for each effect pressed, and a slider that picks where a time effect (slow motion,
 * repeat) starts. Dragging over the strip seeks the player.
 */
public class YfController extends FrameLayout {

    /** The player the timeline drives (the edit screen). */
    public interface YfControl {
        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        void pausePlay();

        void startPlayVideo();

        boolean isPlaying();

        void setTimeFilter();

        int getBufferPercentage();
    }

    private static class Section {
        final int position;
        final int color;
        final int start;
        int end = -1;

        Section(int position, int color, int start) {
            this.position = position;
            this.color = color;
            this.start = start;
        }
    }

    private final LinearLayout thumbnails;
    private final TimelineView timeline;
    private final SeekBar timeBar;
    private final List<Section> sections = new ArrayList<Section>();
    private YfControl player;
    private boolean showing;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            timeline.invalidate();
            if (showing) postDelayed(this, 100);
        }
    };

    public YfController(Context context) {
        this(context, null);
    }

    public YfController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnails = new LinearLayout(context);
        addView(thumbnails, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeline = new TimelineView(context);
        addView(timeline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeBar = new SeekBar(context);
        timeBar.setMax(1000);
        timeBar.setVisibility(GONE);
        addView(timeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) player.setTimeFilter();
            }
        });
    }

    public void setPlayer(YfControl player) {
        this.player = player;
    }

    public void addThumbnail(VideoEditInfo info) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(info.path));
        thumbnails.addView(image, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void clear() {
        thumbnails.removeAllViews();
        sections.clear();
        timeline.invalidate();
    }

    public void reverseThumbnails() {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < thumbnails.getChildCount(); i++) views.add(thumbnails.getChildAt(i));
        Collections.reverse(views);
        thumbnails.removeAllViews();
        for (View v : views) thumbnails.addView(v);
    }

    public void showThumbnails() {
        thumbnails.setVisibility(VISIBLE);
    }

    public void hideThumbnails() {
        thumbnails.setVisibility(GONE);
    }

    public void showProgressBgBar() {
        timeline.setVisibility(VISIBLE);
    }

    public void hideProgressBgBar() {
        timeline.setVisibility(GONE);
    }

    public void showTimeProgressBar() {
        timeBar.setVisibility(VISIBLE);
    }

    public void hideTimeProgressBar() {
        timeBar.setVisibility(GONE);
    }

    /** Where the time effect starts, in ms of the video. */
    public long getTimeEffectPos() {
        int duration = player == null ? 0 : player.getDuration();
        return (long) duration * timeBar.getProgress() / timeBar.getMax();
    }

    /** Shows the timeline and keeps it following the player; timeout is not used (it stays). */
    public void show(int timeout) {
        setVisibility(VISIBLE);
        showing = true;
        removeCallbacks(update);
        post(update);
    }

    public void startDrawSectionBackground(int position, int color) {
        sections.add(new Section(position, color, player == null ? 0 : player.getCurrentPosition()));
    }

    public void stopDrawSectionBackground(int position) {
        for (int i = sections.size() - 1; i >= 0; i--) {
            Section s = sections.get(i);
            if (s.position == position && s.end < 0) {
                s.end = player == null ? s.start : player.getCurrentPosition();
                break;
            }
        }
        timeline.invalidate();
    }

    public void removeDrawBackground() {
        if (!sections.isEmpty()) sections.remove(sections.size() - 1);
        timeline.invalidate();
    }

    public void release() {
        showing = false;
        removeCallbacks(update);
        player = null;
    }

    private class TimelineView extends View {
        private final Paint paint = new Paint();

        TimelineView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int duration = player == null ? 0 : player.getDuration();
            if (duration <= 0) return;
            int w = getWidth();
            int h = getHeight();
            int now = player.getCurrentPosition();
            for (Section s : sections) {
                int end = s.end < 0 ? now : s.end;
                paint.setColor(s.color);
                paint.setAlpha(150);
                canvas.drawRect((float) w * Math.min(s.start, end) / duration, 0,
                        (float) w * Math.max(s.start, end) / duration, h, paint);
            }
            paint.setColor(Color.WHITE);
            paint.setAlpha(255);
            float x = (float) w * now / duration;
            canvas.drawRect(x - 2, 0, x + 2, h, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (player == null || getWidth() == 0) return false;
            int pos = (int) ((long) player.getDuration() * Math.max(0, Math.min(getWidth(), event.getX())) / getWidth());
            if (event.getAction() == MotionEvent.ACTION_DOWN) player.pausePlay();
            player.seekTo(pos);
            invalidate();
            return true;
        }
    }
}
