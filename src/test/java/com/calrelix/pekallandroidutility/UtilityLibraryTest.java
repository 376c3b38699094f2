package com.calrelix.pekallandroidutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.pekallandroidutility.Encrypt.Encryptor;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.pekallandroidutility.utility.DateUtil;
import com.calrelix.pekallandroidutility.utility.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityLibraryTest {

    @Test
    public void encryptorRoundTrip() throws Exception {
        String secret = "ws://host:8080/websocket";
        String stored = Encryptor.encrypt(secret);
        assertNotEquals(secret, stored);
        assertEquals(secret, Encryptor.decrypt(stored));
    }

    @Test
    public void bothPreferenceHelpersShareOneStore() {
        Context context = UtilApplication.getUtilApplication();
        // AuthManager writes the password without a mode and autoAuth reads it with a Context.
        SharedPreferencesUtil.setString("password", "secret");
        assertEquals("secret", UtilSharedPreferences.getPrefString(context, "password", "123456"));
        assertEquals("secret", SharedPreferencesUtil.getString("password", null, Context.MODE_MULTI_PROCESS));

        UtilSharedPreferences.setPrefString(context, "guided_version", "v2.1.8");
        assertEquals("v2.1.8", SharedPreferencesUtil.getString("guided_version", null));

        SharedPreferencesUtil.remove("password", Context.MODE_MULTI_PROCESS);
        assertEquals("123456", UtilSharedPreferences.getPrefString(context, "password", "123456"));
    }

    @Test
    public void deviceUuidIsCreatedOnceAndKept() {
        assertEquals("", UtilDeviceUUID.getSavedDeviceUUID());
        String uuid = UtilDeviceUUID.getDeviceUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, UtilDeviceUUID.getDeviceUUID());
        assertEquals(uuid, UtilDeviceUUID.getSavedDeviceUUID());
    }

    @Test
    public void dateFormats() {
        String day = DateUtil.getyyyyMMdd(System.currentTimeMillis());
        assertFalse(day, day.contains("/"));
        assertEquals(784111777000L, DateUtil.getHttpHeaderDate("Sun, 06 Nov 1994 08:49:37 GMT").getTime());
        assertNull(DateUtil.getHttpHeaderDate("yesterday"));
    }

    @Test
    public void gsonDeserializerGivesNullOnBadInput() {
        assertNull(GsonUtils.jsonDeserializer("true", HttpModelBase.class));
        assertNotNull(GsonUtils.jsonDeserializer("{\"error_code\":\"90000\"}", HttpModelBase.class));
    }
}
