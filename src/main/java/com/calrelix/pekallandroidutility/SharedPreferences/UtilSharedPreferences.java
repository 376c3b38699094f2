/*
 * Opens the preference file named after the package with a "_preferences" suffix, which is the
 * name Android gives the default preference file. getPreferences is package-private so that
 * SharedPreferencesUtil can reach the same file with any mode. The two public calls read and write
 * strings in MODE_PRIVATE.
 */
package com.calrelix.pekallandroidutility.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences reached through a given Context. The store is the app's default preferences file,
 * the same one SharedPreferencesUtil uses, so a value written through one is read through the
 * other.
 */
public class UtilSharedPreferences {

    static SharedPreferences getPreferences(Context pContext, int pMode) {
        // For the package com.example, the file is com.example_preferences.
        return pContext.getSharedPreferences(pContext.getPackageName() + "_preferences", pMode);
    }

    public static String getPrefString(Context pContext, String key, String defValue) {
        return getPreferences(pContext, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPrefString(Context pContext, String key, String value) {
        getPreferences(pContext, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
