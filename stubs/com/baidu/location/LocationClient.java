package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Location SDK's LocationClient (the SDK can't be had here). After start() it
 * reports, on the main thread, the newest position that the platform's LocationManager holds
 * (GPS, network or passive), or a failed fix when it holds none; with a scan span of 1000 ms or
 * more it reports again every span until stop(). With the address option, the city and address
 * come from the platform's Geocoder.
 */
public final class LocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation locate() {
        BDLocation bdLocation = new BDLocation();
        Location best = null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                location = null; // no permission or no such provider: no fix from it
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            bdLocation.mLocType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            bdLocation.mLatitude = best.getLatitude();
            bdLocation.mLongitude = best.getLongitude();
            if (mOption.mIsNeedAddress) {
                Address address = PlatformGeocoder.fromLocation(best.getLatitude(), best.getLongitude());
                if (address != null) {
                    bdLocation.mCity = address.getLocality();
                    bdLocation.mAddrStr = PlatformGeocoder.addressLine(address);
                }
            }
        }
        return bdLocation;
    }
}
