/*
 * Records colored progress segments and paints each as a rectangle across the seek bar's full
 * height. Each segment is a SparseIntArray holding a color resource id, a start progress and an
 * end progress under the keys below. startDrawBackground opens a segment, stopDrawBackground
 * closes the last open one, and onDraw converts every segment to pixel coordinates. A segment
 * whose end is still NOT_END is drawn up to the live progress, so it grows as the bar advances.
 */
package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.SeekBar;

import java.util.LinkedList;

public class YfSectionSeekBar extends SeekBar {
    private Paint mPaint;
    private int sectionEndPosition;
    /**
     * Scratch value reused for each segment in onDraw; it holds the end progress actually drawn.
     */
    private int sectionEndProgress;
    private int sectionStartPosition;

    //一旦开启进度条颜色显示功能后，在onDraw中不停的绘制进度条的颜色显示。
    private boolean enableShow;
    //色带绘制开始位置map，多段
    private LinkedList<SparseIntArray> mSectionBackground = new LinkedList<>();

    /**
     * These three values are keys into each segment's SparseIntArray, not data.
     */
    private static final int END_POSITION = 102;
    private static final int COLOR = 100;
    private static final int START_POSITION = 101;
    private static final String TAG = "YfSectionSeekBar";
    /**
     * Sentinel end value marking a segment that is still open.
     */
    private static final int NOT_END = -10086;


    public YfSectionSeekBar(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public YfSectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YfSectionSeekBar(Context context) {
        super(context);
    }

    //色带起点取当前进度
    public void startDrawBackground(int start_progress,int color){
        SparseIntArray map = new SparseIntArray();
        map.put(COLOR,color);
        map.put(START_POSITION, getProgress());
        map.put(END_POSITION,NOT_END);
        mSectionBackground.add(map);
        if (mPaint == null) { //画笔只创建一次
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
        }

    }
    //停止画色带，结束位置取当前进度
    public void stopDrawBackground(int end_progress){
        if (mSectionBackground.size() > 0) {
            if (mSectionBackground.getLast() != null &&
                    mSectionBackground.getLast().get(END_POSITION) == NOT_END) {   //确认是否是已经结尾了
                mSectionBackground.getLast().put(END_POSITION, getProgress());
            }
        }
    }

    //取消最后一段
    public void removeBackgroundLast(){
        if (mSectionBackground.size() >0 ) {
            mSectionBackground.remove(mSectionBackground.size() - 1);
        }
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enableShow) {
            return;
        }

        if (mSectionBackground.size() > 0) {
            for (int i = 0; i < mSectionBackground.size(); i++) {               //遍历多段色带
                SparseIntArray map = mSectionBackground.get(i);
                // COLOR holds a resource id that is resolved here, not an ARGB value. mPaint is
                // non-null here because segments are only added by startDrawBackground, which
                // creates it.
                mPaint.setColor(getResources().getColor(map.get(COLOR)));
                if (map.get(END_POSITION) == NOT_END) {   //尚未结束
                    sectionEndProgress = getProgress();                         //画到当前进度
                } else {
                    sectionEndProgress = map.get(END_POSITION);
                }
                // If progress has moved back below the start, the start is lowered and stored, so
                // the segment stays shortened.
                if (map.get(START_POSITION) > sectionEndProgress) { //起始位置大于结束位置
                    map.put(START_POSITION, sectionEndProgress);
                }

                // Maps progress onto the padded track. For example, width 1000, paddings 20 each,
                // max 100 and start 30 give 960/100*30+20 = 308; an end of 50 gives 480+20+10 =
                // 510.
                float startX =
                        (float) (getMeasuredWidth() - (getPaddingLeft() + getPaddingRight())) /
                                getMax() * map.get(START_POSITION) + (getPaddingLeft());

                float endX =
                        (float) (getMeasuredWidth() -  (getPaddingLeft() + getPaddingRight())) /
                                getMax() * sectionEndProgress + (getPaddingLeft())+10;

                if (mSectionBackground.size() > 1 && i > 0) {
                    //与上一段的结尾足够近时，从上一段结尾开始画，避免出现缝隙
                    float startX_def = (float) (getMeasuredWidth() - (getPaddingLeft() + getPaddingRight())) /
                            getMax() * mSectionBackground.get(i - 1).get(END_POSITION)+ (getPaddingLeft())+10;
                    // Example: if the previous end x is 510 and this start is 505, the gap is 5 ≤
                    // 10, so drawing starts at 510.
                    if(Math.abs(startX-startX_def)<=10){
                        startX = startX_def;
                    }
                }

                canvas.drawRect(startX, 0,endX, getMeasuredHeight(), mPaint);
            }
        }

    }

    //该方法必须执行
    public void enableShowColorBar(boolean show) {
        // Unless this is true, onDraw returns after the base bar, so recorded segments stay
        // invisible.
        enableShow = show;
    }

    public void clear() {
        mSectionBackground.clear();
    }
}
