package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu Map SDK's ReverseGeoCodeResult (the SDK can't be had here): the address of a
 * position and its city.
 */
public class ReverseGeoCodeResult extends SearchResult {

    String mAddress;
    AddressComponent mAddressDetail = new AddressComponent();

    public String getAddress() {
        return mAddress;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    public static class AddressComponent {
        public String city;
    }
}
