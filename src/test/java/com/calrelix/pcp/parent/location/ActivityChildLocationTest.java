/*
 * Checks the child-location screen's distance and track tabs through Robolectric. The child's
 * positions are reported through the test server's stub and the phone's own position is set
 * through PhoneLocation; the test then waits for the screen's text and map markers. Marker
 * positions are read by reflection from overlay managers the screen keeps in fields, as sets of
 * "lat,lng" strings compared with positions().
 */
package com.calrelix.pcp.parent.location;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.calrelix.customview.TabView;
import com.calrelix.pcp.parent.geofence.R;
import com.calrelix.pcp.parent.map.OverlayManager;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.PhoneLocation;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The child-location screen's two tabs against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChildLocationTest extends ServerTest {

    private String mDeviceId;

    @Before
    public void setUp() throws Exception {
        PhoneLocation.dropEarlierTestsObtainer();
        // Each test has a fresh child named Kid, the name the distance text is built with.
        mDeviceId = ParentAccount.createWithChild("Kid").deviceId;
    }

    @Test
    public void distanceTabShowsHowFarTheChildIsAndRefreshes() throws Exception {
        PhoneLocation.setGpsFix(30.0, 120.0);
        report(30.1, 120.0, "North");
        ActivityChildLocation screen = Robolectric.buildActivity(ActivityChildLocation.class).setup().get();
        TextView distance = screen.findViewById(R.id.tvDistance);
        // 0.1 degree of latitude is 11.1 km
        String expected = screen.getString(R.string.child_distance, "Kid", "11.1");
        TestServer.idleUntil(() -> expected.equals(distance.getText().toString()));
        // The distance overlay must hold a marker at the phone's position and one at the child's
        // reported point.
        assertEquals(positions(30.0, 120.0, 30.1, 120.0), markerPositions(screen, "mDistanceOverlay"));

        // the child stays: a refresh asks the child's phone for its position, then polls on till it gives up
        TextView refresh = screen.getToolbar().getRightMenuView();
        // This read's answer is dropped; only the read after the polling loop is checked.
        TestServer.call("GET", "/stub/commands", "deviceId", mDeviceId);
        refresh.performClick();
        // Ten one-second steps let the refresh's delayed polls fire. After each step,
        // awaitServerCalls lets any call they started return before the clock moves on.
        for (int second = 0; second < 10; second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            awaitServerCalls();
        }
        assertTrue(TestServer.call("GET", "/stub/commands", "deviceId", mDeviceId).contains("realtime_location"));

        // the child moves on; the toolbar's refresh button fetches the new point
        report(30.2, 120.0, "Further north");
        // The refresh button must be visible once polling has ended before it is clicked again.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        // 0.2 degree north is twice the first distance: 22.2 km.
        String further = screen.getString(R.string.child_distance, "Kid", "22.2");
        TestServer.idleUntil(() -> further.equals(distance.getText().toString()));
        assertEquals(positions(30.0, 120.0, 30.2, 120.0), markerPositions(screen, "mDistanceOverlay"));
    }

    @Test
    public void trackTabDrawsTheDaysPoints() throws Exception {
        PhoneLocation.setGpsFix(30.0, 120.0); // the distance tab shown first waits for the phone's position
        report(30.10, 120.10, "A");
        report(30.11, 120.12, "B");
        report(30.12, 120.14, "C");
        ActivityChildLocation screen = Robolectric.buildActivity(ActivityChildLocation.class).setup().get();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((TabView) screen.findViewById(R.id.tabView)).getChildAt(1).performClick();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Three reported points give three rows in the history list and three markers on the track
        // overlay.
        assertEquals(3, ((ListView) screen.findViewById(R.id.lvHistoryAddress)).getAdapter().getCount());
        assertEquals(positions(30.10, 120.10, 30.11, 120.12, 30.12, 120.14), markerPositions(screen, "mTrackOverlay"));
    }

    /**
     * Posts one position for the child's device to the stub with the given address; the doubles
     * are sent as String.valueOf text.
     */
    private void report(double latitude, double longitude, String address) throws Exception {
        TestServer.call("POST", "/stub/report", "deviceId", mDeviceId, "latitude", String.valueOf(latitude),
                "longitude", String.valueOf(longitude), "address", address);
    }

    /** Where the markers are that the screen's overlay (a field of the screen) put on the map. */
    private static Set<String> markerPositions(ActivityChildLocation screen, String overlay) throws Exception {
        // overlay names a private field of the screen holding an OverlayManager; both that field
        // and the manager's mOverlayList are opened by reflection. Only Marker entries count, so
        // other overlay items in the list are ignored, and equal points collapse in the set.
        Field manager = ActivityChildLocation.class.getDeclaredField(overlay);
        Field added = OverlayManager.class.getDeclaredField("mOverlayList");
        manager.setAccessible(true);
        added.setAccessible(true);
        Set<String> positions = new HashSet<>();
        for (Object marker : (List<?>) added.get(manager.get(screen))) {
            if (marker instanceof Marker) {
                positions.add(((Marker) marker).getPosition().latitude + "," + ((Marker) marker).getPosition().longitude);
            }
        }
        return positions;
    }

    /**
     * Pairs the arguments as latitude then longitude, so positions(30.0, 120.0, 30.1, 120.0) gives
     * {"30.0,120.0", "30.1,120.0"}; an odd count throws. The strings use Double's text form, so
     * they match markerPositions only for exactly equal doubles.
     */
    private static Set<String> positions(double... latLng) {
        Set<String> positions = new HashSet<>();
        for (int i = 0; i < latLng.length; i += 2) {
            positions.add(latLng[i] + "," + latLng[i + 1]);
        }
        return positions;
    }
}
