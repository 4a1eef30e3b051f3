/*
 * Holds one static ViewPagerListener that any code can assign and then call.
 */
package com.peltaria.listenter;

/**
 * Description:页面监听的容器
 */
public class ListenerConstans {
  public static ViewPagerListener mQunZuPager;
}
