package com.youth.banner.listener;

/**
 * Stand-in for banner's OnBannerListener: the page that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
