package com.baidu.mapapi.search.poi;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Map SDK's PoiSearch (the SDK can't be had here). A city search answers with
 * the places that the platform's Geocoder finds for "keyword, city", or RESULT_NOT_FOUND.
 */
public class PoiSearch {

    private static final int MAX_RESULTS = 10;

    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> pois = new ArrayList<>();
        for (Address address : PlatformGeocoder.fromName(option.mKeyword + ", " + option.mCity, MAX_RESULTS)) {
            PoiInfo poi = new PoiInfo();
            poi.name = address.getFeatureName() != null ? address.getFeatureName() : option.mKeyword;
            poi.address = PlatformGeocoder.addressLine(address);
            poi.location = new LatLng(address.getLatitude(), address.getLongitude());
            pois.add(poi);
        }
        if (pois.isEmpty()) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mAllPoi = pois;
        }
        PlatformGeocoder.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
