package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshInternal: a header or footer is a view that takes the
 * layout's colours.
 */
public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);
}
