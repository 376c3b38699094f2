/*
 * A single shared instance that gets either the device's current location or the city and address
 * for a coordinate. requestLocation starts a location client that reports fixes to
 * mLocationListener. requestCity starts a reverse geocode whose answer arrives in
 * mOnGetGeoCoderResultListener. Both listeners report through whichever callbacks were set last.
 * There is one slot for each kind of callback, so a new setter call replaces the earlier one, and
 * callbacks should be set before a request starts. A coordinate given to setLatLng stays in use
 * for every later obtainCity call.
 */
package com.calrelix.pcp.parent.map;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class LocationObtainer {

    /**
     * Shared by every caller; the Context kept is the one passed on the very first getInstance
     * call.
     */
    private static LocationObtainer mInstance;

    private Context mContext;
    private LocationClient mLocClient;
    private AddressCallback mAddressCallback;
    private CoordinateCallback mCoordinateCallback;
    private LatLng mLatLng;

    public interface AddressCallback {
        void onCityObtainFinished(@Nullable String pCityName, @Nullable String pAddress);
    }

    public interface CoordinateCallback {
        void onCoordinateObtained(LatLng pLatLng);
    }

    private LocationObtainer(Context pContext) {
        mContext = pContext;
    }

    /**
     * The check and the creation happen under one class lock, so two threads cannot both create an
     * instance. Any later Context argument is ignored.
     */
    public static LocationObtainer getInstance(Context pContext) {
        synchronized (LocationObtainer.class) {
            if (mInstance == null) {
                mInstance = new LocationObtainer(pContext);
            }
            return mInstance;
        }
    }

    public void setAddressCallback(AddressCallback pAddressCallback) {
        mAddressCallback = pAddressCallback;
    }

    public void setLatLng(LatLng pLatLng) {
        mLatLng = pLatLng;
    }

    public void setCoordinateCallback(CoordinateCallback pCoordinateCallback) {
        mCoordinateCallback = pCoordinateCallback;
    }

    /**
     * Uses a coordinate stored with setLatLng if there is one; otherwise it locates the device
     * first.
     */
    public void obtainCity() {
        if (mLatLng == null) {
            requestLocation();
        } else {
            requestCity(mLatLng);
        }
    }

    /**
     * Unlike obtainCity, this always geocodes the given point and never uses the device location
     * or the stored coordinate.
     */
    public void obtainAddress(LatLng pLatLng) {
        requestCity(pLatLng);
    }

    /**
     * Stops any location request still running. A later requestLocation builds and registers a new
     * client. The callbacks and the stored coordinate are kept.
     */
    public void destroy() {
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    public void requestLocation() {
        //定位4次都失败了，返回失败结果
        locCount = 0;

        // The client is created and its listener registered only once; a call made while a request
        // is running just applies the options again and restarts it.
        if (mLocClient == null) {
            mLocClient = new LocationClient(mContext.getApplicationContext());
            mLocClient.registerLocationListener(mLocationListener);
        }
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Fixes come back as bd09ll coordinates. setScanSpan(2000) asks for a fix every 2000 ms,
        // so the four failed attempts arrive about two seconds apart.
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation pBDLocation) {
            // A null report, or a failed fix (its coordinates are 4.9E-324), counts as one failed
            // attempt. The client keeps running until the fourth.
            if (pBDLocation == null || pBDLocation.getLatitude() == Double.MIN_VALUE) {
                // Only the address callback learns of the failure, with nulls; a coordinate
                // callback gets no call on this path.
                locCount++;
                if (locCount >= 4) {
                    mLocClient.stop();
                    mLocClient = null;

                    //返回定位失败的结果
                    if(mAddressCallback != null){
                        mAddressCallback.onCityObtainFinished(null, null);
                    }
                }
            } else {
                // Any good fix ends the request, even one without a city.
                mLocClient.stop();
                mLocClient = null;
                // A fix without a city sends nothing to the address callback, but the coordinate
                // callback is still called.
                if (pBDLocation.getCity() != null && mAddressCallback != null) {
                    mAddressCallback.onCityObtainFinished(pBDLocation.getCity(), pBDLocation.getAddrStr());
                }
                if (mCoordinateCallback != null) {
                    mCoordinateCallback.onCoordinateObtained(new LatLng(pBDLocation.getLatitude(), pBDLocation.getLongitude()));
                }
            }
        }

    };

    /**
     * Counts the failed reports in the current request; the listener stops the client when it
     * reaches 4.
     */
    private int locCount = 0;

    private void requestCity(LatLng pLatLng) {
        // Each call creates its own GeoCoder, but all of them share one result listener, so
        // answers reach whichever address callback is set when they arrive.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(pLatLng));
    }

    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code is reported as nulls, the same as a failed location
            // request, so a caller cannot tell the two failures apart.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                if (mAddressCallback != null) {
                    mAddressCallback.onCityObtainFinished(null, null);
                }
                return;
            }
            if (mAddressCallback != null) {
                // The city is taken from the address detail, and the second argument is the full
                // formatted address.
                mAddressCallback.onCityObtainFinished(result.getAddressDetail().city, result.getAddress());
            }
        }
    };

    private void showToastShort(String pS) {
        Toast.makeText(mContext, pS, Toast.LENGTH_SHORT).show();
    }

}
