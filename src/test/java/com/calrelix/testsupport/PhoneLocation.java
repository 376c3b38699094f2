/*
 * Prepares the location the map screens read: it clears the LocationObtainer singleton by
 * reflection, and it puts a fresh GPS fix into Robolectric's shadow LocationManager after granting
 * the fine-location permission.
 */
package com.calrelix.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calrelix.pcp.parent.map.LocationObtainer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test helper: the phone's own location, as the map screens obtain it. */
public final class PhoneLocation {

    private PhoneLocation() {
    }

    /** Drops LocationObtainer's singleton, which would keep an earlier test's context. */
    public static void dropEarlierTestsObtainer() throws Exception {
        // The field is found by its name, so if mInstance is renamed in LocationObtainer, this
        // throws NoSuchFieldException.
        Field obtainer = LocationObtainer.class.getDeclaredField("mInstance");
        obtainer.setAccessible(true);
        obtainer.set(null, null);
    }

    /** Gives the phone a GPS fix, as its LocationManager would hold one. */
    public static void setGpsFix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time, so it wins wherever fixes are compared by time, as
        // LocationClient's locate does across providers.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
