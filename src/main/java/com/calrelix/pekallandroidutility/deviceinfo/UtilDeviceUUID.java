/*
 * Keeps one id made by the app per installation, under the preference key device_uuid, through
 * SharedPreferencesUtil. getDeviceUUID is synchronized so that two threads asking at once on first
 * use cannot each make and save a different UUID.
 */
package com.calrelix.pekallandroidutility.deviceinfo;

import android.text.TextUtils;

import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;

import java.util.UUID;

/**
 * The app's own id for this device: a random UUID made on first use and kept in the preferences.
 */
public class UtilDeviceUUID {

    private static final String KEY_DEVICE_UUID = "device_uuid";

    /**
     * Returns the saved UUID, or makes, saves and returns a new one when none is saved.
     */
    public static synchronized String getDeviceUUID() {
        String uuid = getSavedDeviceUUID();
        // isEmpty also treats a saved value of length zero as none, so that value is replaced by a
        // new UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setDeviceUuid(uuid);
        }
        return uuid;
    }

    /**
     * Returns the saved UUID, or "" when none is saved. Never makes one.
     */
    public static String getSavedDeviceUUID() {
        return SharedPreferencesUtil.getString(KEY_DEVICE_UUID, "");
    }

    public static void setDeviceUuid(String pUuid) {
        // This overwrites any saved id, and later getDeviceUUID calls return this value.
        SharedPreferencesUtil.setString(KEY_DEVICE_UUID, pUuid);
    }
}
