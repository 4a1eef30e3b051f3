/*
 * A TextView that shows an integer progress as its text and acts as an ISmoothTarget, so a
 * SmoothHandler can animate percent values into it. setPercent turns a fraction into a progress
 * value against max, which defaults to 100. The first setSmoothPercent call creates the handler,
 * and from then on setProgress also commits each new value to it.
 */
package com.lantavan.ttmv_client;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.dreamtobe.percentsmoothhandler.ISmoothTarget;
import cn.dreamtobe.percentsmoothhandler.SmoothHandler;

import java.lang.ref.WeakReference;

public class AnimTextView extends AppCompatTextView implements ISmoothTarget {
    private int max=100;
    private int progress;
    private SmoothHandler smoothHandler;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    /**
     * Once a handler exists, the value is also committed as a fraction of max: 40 of 100 commits
     * 0.4. The text shows the raw number. With max 0 the float division gives infinity or NaN
     * rather than throwing.
     */
    public  void setProgress(int progress) {

        if(this.smoothHandler!=null){
            smoothHandler.commitPercent(((float)progress)/getMax());
        }
        this.progress=progress;
        setText(String.valueOf(progress));

    }



    public int getProgress() {
        return this.progress;
    }


    public int getMax() {
        return this.max;
    }


    public void setMax(int max) {

        this.max = max;
    }

    @Override
    public float getPercent() {
        return ((float) getProgress()) / getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up: 0.333 with max 100 gives 33.3, and ceil makes it 34.
        setProgress((int) Math.ceil(percent * getMax()));
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().loopSmooth(percent,duration);
    }

    /**
     * The handler is created on first use and refers to this view only through a WeakReference.
     */
    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<>((ISmoothTarget) this));
        }
        return smoothHandler;
    }
}
