package com.baidu.mapapi.search.sug;

/**
 * Stand-in for Baidu Map SDK's SuggestionSearchOption (the SDK can't be had here): the text typed
 * so far and the city to look in.
 */
public class SuggestionSearchOption {

    String mKeyword;
    String mCity;

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }
}
