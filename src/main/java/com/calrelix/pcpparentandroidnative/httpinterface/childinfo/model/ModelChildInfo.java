/*
 * Holds a device's detail record as public mutable fields beside an online flag. The fields are
 * grouped in three nested holders: app version info, device info and a list of policy status
 * entries.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelChildInfo extends HttpModelBase {

    /**
     * Starts at -1, a value outside the 0 and 1 noted beside it, so -1 means nothing has assigned
     * it yet.
     */
    public int onLineStatue=-1;// 0 离线， 1 上线。
    public ChildAppVersionInfoBean childAppVersionInfo;
    public DeviceInfoBean deviceInfo;
    /**
     * Stays null until something assigns it, since nothing here creates the list.
     */
    public List<PolicyStatusBean> policyStatus;

    /**
     * Has childName, deviceId and version fields with the same names as in DeviceInfoBean; nothing
     * here links the two copies.
     */
    public static class ChildAppVersionInfoBean {

        public int appVersionCode;
        public String appVersionName;
        public String childName;
        public String deviceId;
        public int forceUpdate;
        public int hasNewUpdate;
        public String phone;
        public String versionCode;
        public String versionName;
    }

    public static class DeviceInfoBean {

        public String address;
        public int appVersionCode;
        public String appVersionName;
        public double batteryLevel;
        public String brand;
        public String childName;
        public String deviceId;
        public String deviceUuid;
        public int forceUpdate;
        public String imgId;
        public int isStrengManagement;
        public long lastCheckIn;
        public double latitude;
        public int lockScreen;
        public int lockStatus;
        public double longitude;
        public String modelName;
        public int online;
        public int os;
        public String osVersion;
        public String phoneNumber;
        public String policyId;
        public long registerTime;
        public int status;
    }

    /**
     * Each entry pairs a configType with its count and two boolean flags.
     */
    public static class PolicyStatusBean {

        public int configType;
        public int count;
        public boolean enabled;
        public boolean settingStatus;
    }
}
