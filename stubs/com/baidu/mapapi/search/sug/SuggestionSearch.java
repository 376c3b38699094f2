package com.baidu.mapapi.search.sug;

import android.location.Address;

import com.baidu.mapapi.search.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Map SDK's SuggestionSearch (the SDK can't be had here). It suggests the names
 * of the places that the platform's Geocoder finds for "keyword, city" (none where it finds none).
 */
public class SuggestionSearch {

    private static final int MAX_RESULTS = 10;

    private OnGetSuggestionResultListener mListener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (Address address : PlatformGeocoder.fromName(option.mKeyword + ", " + option.mCity, MAX_RESULTS)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = address.getFeatureName() != null ? address.getFeatureName() : PlatformGeocoder.addressLine(address);
            info.city = address.getLocality();
            suggestions.add(info);
        }
        result.mSuggestions = suggestions;
        if (suggestions.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        }
        PlatformGeocoder.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
