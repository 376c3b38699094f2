package com.baidu.mapapi.search.poi;

/**
 * Stand-in for Baidu Map SDK's PoiCitySearchOption (the SDK can't be had here): a keyword searched
 * in one city.
 */
public class PoiCitySearchOption {

    String mCity;
    String mKeyword;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
