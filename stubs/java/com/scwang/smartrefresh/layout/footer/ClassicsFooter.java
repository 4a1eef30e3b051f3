package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Stand-in for SmartRefreshLayout's ClassicsFooter: a spinner and 正在加载... below the content,
 * or 没有更多数据了 once there is no more.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, "正在加载...");
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mProgressView.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        mTitleText.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        return true;
    }
}
