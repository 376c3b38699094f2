package com.baidu.mapapi.search.poi;

/**
 * Stand-in for Baidu Map SDK's OnGetPoiSearchResultListener (the SDK can't be had here).
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
