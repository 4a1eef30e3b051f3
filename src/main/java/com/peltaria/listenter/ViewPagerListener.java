/*
 * Callback through which a holder asks an implementer to switch its current page to a given
 * position.
 */
package com.peltaria.listenter;

/**
 * Description:Viewpager的监听
 */
public interface ViewPagerListener {
  void setCurrentItem(int position);
}
