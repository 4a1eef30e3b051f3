/*
 * Calls the callback only when the list settles at its last item twice in a row with the bottom
 * child at the same screen height. The first idle stop at the bottom records the last visible
 * position and that child's y in two fields. A second matching stop fires execute. Every other
 * idle outcome resets both fields to 0, including the one right after execute.
 */
package com.peltaria.listenter;

import android.view.View;
import android.widget.AbsListView;

/**
 * Description:自动加载更多的监听
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
  private AutoLoadCallBack mCallback;
  //用于记录上一次是否滑动到最底部的情况
  private int getLastVisiblePosition = 0;
  private int lastVisiblePositionY = 0;
  
  public interface AutoLoadCallBack {
    void execute();
  }
  
  public AutoLoadListener(AutoLoadCallBack mCallback) {
    this.mCallback = mCallback;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        // Example: with 20 items, a stop showing item 19 with its view at y 1800 stores 19 and
        // 1800 and returns. The next stop at 19 and 1800 calls execute.
        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
          //加载更多功能的代码
          View v = view.getChildAt(view.getChildCount() - 1);
          int[] locations = new int[2];
          v.getLocationOnScreen(locations);
          int y = locations[1];
          if (view.getLastVisiblePosition() + 0 != getLastVisiblePosition
              && lastVisiblePositionY + 0 != y) {//第一次拉到底部
            getLastVisiblePosition = view.getLastVisiblePosition();
            lastVisiblePositionY = y;
            return;
          } else if (view.getLastVisiblePosition() + 0 == getLastVisiblePosition
              && lastVisiblePositionY + 0 == y) {//第二次拉到底部
            //触发请求刷新用户操作
            mCallback.execute();
          }
        }
        getLastVisiblePosition = 0;
        lastVisiblePositionY = 0;
        break;
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  
  }
}
