/*
 * TextView whose isFocused reports a flag the view keeps itself rather than real input focus. It
 * therefore counts as focused even while another view holds focus, until clearFocus sets the flag
 * false.
 */
package com.star.inke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView：焦点状态由自身记录，默认视为已获取焦点
 */
public class MarqueTextView extends TextView{

    private boolean isFocused = true;

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return isFocused;
    }

    @Override
    public void clearFocus() {
        //该TextView失去焦点
        isFocused = false;
        super.clearFocus();
    }

    /**
     * Sets the flag to true before asking for real focus, so the flag stays true even when
     * requestFocus returns false.
     */
    public boolean setFocus() {
        //该TextView获取焦点
        isFocused = true;
        return super.requestFocus();
    }
}
