/*
 * Gives static get, set and remove calls on the app's one preference file, found through
 * UtilApplication so that callers need no Context. Every call goes through getPreferences, which
 * passes the application and a mode to UtilSharedPreferences.getPreferences, so the file name is
 * decided in one place. The forms without a mode use Context.MODE_PRIVATE. Writes use commit,
 * which stores the change before it returns and runs on the calling thread.
 */
package com.calrelix.pekallandroidutility.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

/**
 * Preferences without a Context, through the running Application. The forms with a mode open the
 * same file with that mode (for example Context.MODE_MULTI_PROCESS), so every form reads and
 * writes one store, shared with UtilSharedPreferences.
 */
public class SharedPreferencesUtil {

    /**
     * The file is looked up again on each call, so the mode given to it is the mode used.
     */
    private static SharedPreferences getPreferences(int pMode) {
        return UtilSharedPreferences.getPreferences(UtilApplication.getUtilApplication(), pMode);
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, int mode) {
        return getPreferences(mode).getString(key, defValue);
    }

    public static void setString(String key, String value) {
        setString(key, value, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value, int mode) {
        // A null value stores as a removal of the key, so a later getString returns the default.
        getPreferences(mode).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        remove(key, Context.MODE_PRIVATE);
    }

    /**
     * Removing a key that is not there leaves the file as it was.
     */
    public static void remove(String key, int mode) {
        getPreferences(mode).edit().remove(key).commit();
    }
}
