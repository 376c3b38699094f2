package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu Map SDK's GeoCodeResult (the SDK can't be had here): the app never asks for
 * one, it only appears in the listener it implements.
 */
public class GeoCodeResult extends SearchResult {
}
