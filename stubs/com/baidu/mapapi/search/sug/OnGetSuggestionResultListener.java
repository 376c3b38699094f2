package com.baidu.mapapi.search.sug;

/**
 * Stand-in for Baidu Map SDK's OnGetSuggestionResultListener (the SDK can't be had here).
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
