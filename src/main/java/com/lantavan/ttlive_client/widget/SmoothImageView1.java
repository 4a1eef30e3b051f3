/*
 * A SubsamplingScaleImageView subclass that keeps the parent's two constructors but overrides
 * getBitmap to always return null, so callers never get a bitmap from this view.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.lantavan.libs.zxing.subscaleview.SubsamplingScaleImageView;

public class SmoothImageView1 extends SubsamplingScaleImageView{
    /**
     * 构造函数
     */
    public SmoothImageView1(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * 构造函数
     */
    public SmoothImageView1(Context context) {
        super(context);
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
