package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Stand-in for SmartRefreshLayout's InternalClassics: a spinner and a line of text in a row, the
 * body of the classic header and footer.
 */
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public InternalClassics(Context context, String title) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = SmartUtil.dp2px(12);
        setPadding(pad, pad, pad, pad);
        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20)));
        mTitleText = new TextView(context);
        mTitleText.setText(title);
        mTitleText.setPadding(SmartUtil.dp2px(8), 0, 0, 0);
        addView(mTitleText);
    }

    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        LayoutParams params = (LayoutParams) mProgressView.getLayoutParams();
        params.width = params.height = SmartUtil.dp2px(dp);
        mProgressView.setLayoutParams(params);
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }
}
