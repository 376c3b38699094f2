/*
 * Static getters and setters over one private SharedPreferences file; each key is read and written
 * on its own.
 */
package com.calrelix.pcpparentandroidnative.common.compat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写老版本保存的设备 uuid、用户名和密码。老版本的数据在单独的存储里，
 * 与新版本的账号数据分开，所以清空这里的值不会影响新版本保存的账号。
 */
public class OldVersionUtil {

    private static final String PREF_NAME = "parent_old_version";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getDeviceUuid(Context context) {
        // A missing value reads as an empty string, never null.
        return getPreferences(context).getString(KEY_DEVICE_UUID, "");
    }

    public static void setDeviceUuid(Context context, String uuid) {
        // commit writes synchronously, so the call blocks until the file write ends.
        getPreferences(context).edit().putString(KEY_DEVICE_UUID, uuid).commit();
    }

    public static String getUsername(Context context) {
        return getPreferences(context).getString(KEY_USERNAME, "");
    }

    public static void setUsername(Context context, String username) {
        getPreferences(context).edit().putString(KEY_USERNAME, username).commit();
    }

    public static String getPassword(Context context) {
        return getPreferences(context).getString(KEY_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        getPreferences(context).edit().putString(KEY_PASSWORD, password).commit();
    }
}
