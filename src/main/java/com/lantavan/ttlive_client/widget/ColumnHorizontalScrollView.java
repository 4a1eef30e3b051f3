/*
 * A HorizontalScrollView subclass that keeps a screen width and a content view handed in through
 * setParam. Its scroll and touch overrides pass straight to the base class, so it scrolls exactly
 * like a plain HorizontalScrollView.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View ll_content;
    private View rl_column;
    private View ll_more;
    /**
     * Zero until setParam runs.
     */
    private int mScreenWitdh = 0;

    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);

    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

    }


    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only the content view and the width are stored; the third argument is not kept.
     */
    public void setParam(int mScreenWitdh, View ll_content, View ll_more_left) {
        this.ll_content = ll_content;
        this.mScreenWitdh = mScreenWitdh;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
