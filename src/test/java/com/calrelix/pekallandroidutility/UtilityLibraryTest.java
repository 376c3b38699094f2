/*
 * Checks that SharedPreferencesUtil and UtilSharedPreferences read and write one preference store,
 * whatever mode or Context a call passes. A write through either helper must be visible through
 * the other, and a remove through one restores the other's default.
 */
package com.calrelix.pekallandroidutility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityLibraryTest {

    @Test
    public void bothPreferenceHelpersShareOneStore() {
        Context context = UtilApplication.getUtilApplication();
        // AuthManager writes the password without a mode and autoAuth reads it with a Context.
        SharedPreferencesUtil.setString("password", "secret");
        // The default "123456" is returned only for an absent key, so reading "secret" proves the
        // write landed in the shared store.
        assertEquals("secret", UtilSharedPreferences.getPrefString(context, "password", "123456"));
        assertEquals("secret", SharedPreferencesUtil.getString("password", null, Context.MODE_MULTI_PROCESS));

        UtilSharedPreferences.setPrefString(context, "guided_version", "v2.1.8");
        assertEquals("v2.1.8", SharedPreferencesUtil.getString("guided_version", null));

        SharedPreferencesUtil.remove("password", Context.MODE_MULTI_PROCESS);
        // After the remove the default returns, so the key is gone for both helpers.
        assertEquals("123456", UtilSharedPreferences.getPrefString(context, "password", "123456"));
    }
}
