package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for Baidu Map SDK's PoiResult (the SDK can't be had here): the places a search found.
 */
public class PoiResult extends SearchResult {

    List<PoiInfo> mAllPoi;
    List<CityInfo> mSuggestCityList;

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return mSuggestCityList;
    }
}
