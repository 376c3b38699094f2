package com.baidu.mapapi.search.core;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Not part of Baidu's SDK: what the search and location stand-ins share. They answer from the
 * platform's own Geocoder (an empty answer where it has none), and deliver their results on the
 * main thread, after the call that asked, as the SDK does.
 */
public final class PlatformGeocoder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable result) {
        MAIN.post(result);
    }

    public static Address fromLocation(double latitude, double longitude) {
        List<Address> list = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(SDKInitializer.getContext()).getFromLocation(latitude, longitude, 1);
                if (found != null) {
                    list = found;
                }
            } catch (IOException | RuntimeException e) {
                // no geocoding service: no answer
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<Address> fromName(String name, int maxResults) {
        List<Address> list = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(SDKInitializer.getContext()).getFromLocationName(name, maxResults);
                if (found != null) {
                    for (Address address : found) {
                        if (address.hasLatitude() && address.hasLongitude()) {
                            list.add(address);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // no geocoding service: no answer
            }
        }
        return list;
    }

    /** The address as one line: the geocoder's first line, else its parts joined. */
    public static String addressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()}) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
