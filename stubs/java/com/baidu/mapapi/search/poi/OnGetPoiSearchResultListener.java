package com.baidu.mapapi.search.poi;

/**
 * Stand-in for Baidu map's OnGetPoiSearchResultListener.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
