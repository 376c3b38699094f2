/*
 * Groups location samples under one dateDay string.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model;

import java.util.List;

public class ModelChildLocationTrack {

    public String dateDay;
    public List<DeviceLocationsBean> deviceLocations;

    /**
     * Counts a null list as empty, the same as a list with no entries, so callers need no separate
     * null check.
     */
    public boolean isEmpty(){
        return deviceLocations == null ? true : deviceLocations.isEmpty();
    }

    public static class DeviceLocationsBean {

        public String address;
        public double batteryLevel;
        public long createTime;
        public long endTime;
        public double latitude;
        public double longitude;
    }
}
