package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu Map SDK's SearchResult (the SDK can't be had here): the outcome of a search.
 */
public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
    }
}
