package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.search.core.PlatformGeocoder;

import java.util.Locale;

/**
 * Stand-in for Baidu Map SDK's GeoCoder (the SDK can't be had here). A reverse lookup answers with
 * the address and city that the platform's Geocoder gives for the position; where it gives none,
 * the address is the position itself ("latitude,longitude") and the city is unknown (null).
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        double latitude = option.mLocation.latitude;
        double longitude = option.mLocation.longitude;
        // The lookup blocks the calling thread here, unlike the SDK's GeoCoder, which asks its
        // service in the background; only the listener call is deferred.
        Address address = PlatformGeocoder.fromLocation(latitude, longitude);
        if (address != null) {
            result.mAddress = PlatformGeocoder.addressLine(address);
            result.mAddressDetail.city = address.getLocality();
        } else {
            result.mAddress = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        }
        PlatformGeocoder.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
