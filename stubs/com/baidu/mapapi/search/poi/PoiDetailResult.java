package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu Map SDK's PoiDetailResult (the SDK can't be had here): the app never asks for
 * one, it only appears in the listener it implements.
 */
public class PoiDetailResult extends SearchResult {

    String mName;
    String mAddress;

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
