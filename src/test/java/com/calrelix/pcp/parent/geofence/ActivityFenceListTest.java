/*
 * Drives the safe-area list screen and its map editor through Robolectric against the test server,
 * then reads the stored fences back over HTTP to check what a save wrote. Each test gets a fresh
 * parent with one child. putFences seeds the server before the list opens, openList waits until
 * the loading dialog has closed, and save clicks the toolbar's right menu and waits for the list
 * to finish. The editor's result is handed to the list by hand with receiveResult, because the two
 * activities are built separately. readFences keeps only fences of one type, so types 90105 and
 * 90101 are counted apart.
 */
package com.calrelix.pcp.parent.geofence;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuLayout;
import com.calrelix.pcp.parent.geofence.edit.ActivityEditFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.http.HttpGeoFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFencePolicy;
import com.calrelix.testsupport.HttpAnswer;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The safe-area list and the map editor against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFenceListTest extends ServerTest {

    private ParentAccount mParent;
    private String mDeviceId;

    @Before
    public void setUp() throws Exception {
        PhoneLocation.dropEarlierTestsObtainer();
        // A new parent per test keeps fences from earlier tests out of readFences; its child's
        // deviceId is kept for the HTTP helpers.
        mParent = ParentAccount.createWithChild("Kid");
        mDeviceId = mParent.deviceId;
    }

    @Test
    public void addAreaByTappingTheMapThenSave() {
        // A GPS position is set before the editor opens; aNewAreaWithoutAPhoneFixDrawsNothing
        // shows that without one the radius panel stays hidden.
        PhoneLocation.setGpsFix(30.25, 120.15);
        ActivityFenceList list = openList();
        list.findViewById(R.id.ibAdd).performClick();
        // The add button starts the editor for a result; its intent is reused to build the editor
        // and later to route the result back.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityEditFence editor = Robolectric.buildActivity(ActivityEditFence.class, edit).setup().get();
        // Idling runs the editor's posted work before the map's size and projection are read.
        shadowOf(getMainLooper()).idle();

        MapView map = editor.findViewById(R.id.mapView);
        // This point sits a third of the way into the map. Its coordinates come from the
        // projection before the tap, so the saved centre can be compared to within 1e-9.
        Point tap = new Point(map.getWidth() / 3, map.getHeight() / 3);
        LatLng centre = map.getMap().getProjection().fromScreenLocation(tap);
        tap(map, tap);
        editor.findViewById(R.id.tvPlusRadius).performClick();
        editor.findViewById(R.id.tvPlusRadius).performClick();
        // Two presses of plus must show 1500, the radius later checked on the saved fence.
        assertEquals(editor.getString(R.string.current_radius, 1500),
                ((TextView) editor.findViewById(R.id.tvCurrentRadius)).getText().toString());

        editor.getRightMenuView().performClick();
        // The right menu opens a naming dialog; confirming it with a name is what finishes the
        // editor.
        android.app.Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.etFenceName)).setText("Park");
        nameDialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // Robolectric does not pass the editor's result to the list by itself, so the code and
        // intent are delivered under the original request intent.
        shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        save(list);
        List<ModelGeoFence> saved = readFences(90105);
        assertEquals(1, saved.size());
        ModelGeoFence fence = saved.get(0);
        assertEquals("Park", fence.name);
        assertEquals(90105, fence.type);
        assertEquals(1500, fence.shapeData.radius);
        assertEquals(centre.latitude, fence.shapeData.latitude, 1e-9);
        assertEquals(centre.longitude, fence.shapeData.longitude, 1e-9);
    }

    /** Without a fix on the phone a new area waits for a tap on the map; the search says the city is unknown. */
    @Test
    public void aNewAreaWithoutAPhoneFixDrawsNothing() {
        ActivityFenceList list = openList();
        list.findViewById(R.id.ibAdd).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityEditFence editor = Robolectric.buildActivity(ActivityEditFence.class, edit).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8)); // four failed fixes, 2 s apart

        assertEquals(View.GONE, editor.findViewById(R.id.rellayRadius).getVisibility());
        assertEquals(editor.getString(R.string.current_city_unknown), ShadowToast.getTextOfLatestToast());
    }

    /** Save tapped before the list's answer is in (the loading dialog closed with back). */
    @Test
    public void saveBeforeTheListHasLoadedSavesNothing() {
        // Only create() runs and the looper is never idled, so the list's load answer has not been
        // handled when save is clicked. The list must stay open and toast save_failed.
        ActivityFenceList list = Robolectric.buildActivity(ActivityFenceList.class).create().get();
        list.getRightMenuView().performClick();

        assertFalse(list.isFinishing());
        assertEquals(list.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The child's phone is bound to another parent for a while, so a save fails; the retry saves home once. */
    @Test
    public void aSaveRetriedAfterAFailureSavesHomeOnce() throws Exception {
        // The seeded fence's type becomes 90101, the type this test reads back, so a second copy
        // after the retry would count as two.
        putFences(fenceJson("h1", "Home").replace("90105", "90101"));
        ActivityFenceList list = openList();
        String uuid = mParent.serverChild().deviceInfo.deviceUuid;
        String otherParent = ParentAccount.createLoggedIn().alias;
        // The test's parent logs in again after the other account is made, so the screen's calls
        // run as it.
        ParentAccount.login(mParent.account);
        // Binding the child's phone to the other parent's code makes the next save fail; the list
        // must stay open once its dialog closes.
        TestServer.call("POST", "/stub/bind", "bindingCode", otherParent, "deviceUuid", uuid);
        list.getRightMenuView().performClick();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());

        // Binding the phone back to this parent lets the retry succeed.
        TestServer.call("POST", "/stub/bind", "bindingCode", mParent.alias, "deviceUuid", uuid);
        save(list);
        assertEquals(1, readFences(90101).size());
    }

    @Test
    public void deleteAreaThenSave() {
        putFences(fenceJson("a1", "Park") + "," + fenceJson("a2", "Library"));
        ActivityFenceList list = openList();
        SwipeMenuListView areas = list.findViewById(R.id.lvSafeArea);
        assertEquals(2, areas.getAdapter().getCount());

        // This is the first visible row; its menu is opened before the delete item is clicked.
        SwipeMenuLayout row = (SwipeMenuLayout) areas.getChildAt(0);
        row.smoothOpenMenu();
        // a row holds its content, then its swipe menu
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, areas.getAdapter().getCount());

        save(list);
        List<ModelGeoFence> saved = readFences(90105);
        assertEquals(1, saved.size());
        assertEquals("Library", saved.get(0).name);
    }

    /**
     * Wraps the given fence objects in one policy of configType 57844 and version v2, writes it
     * for the child's device, and fails the test unless the server answers 200. fences is spliced
     * in raw, so it must be comma-joined JSON objects.
     */
    private void putFences(String fences) {
        String json = "[{\"configType\":57844,\"jcontent\":{\"version\":\"v2\",\"enabled\":true,\"geoFences\":["
                + fences + "]}}]";
        HttpAnswer<com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase> put =
                new HttpAnswer<>(com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase.class);
        new HttpGeoFence().updateGeoFence(mDeviceId, json, put);
        assertEquals(200, put.await().status);
    }

    /**
     * Runs the list through setup and waits until the latest dialog is no longer showing. It then
     * idles the looper so the answer's UI updates are applied before the test reads views.
     */
    private ActivityFenceList openList() {
        ActivityFenceList list = Robolectric.buildActivity(ActivityFenceList.class).setup().get();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /**
     * Clicks save and waits until the list finishes, which happens only after a save the list
     * treats as done.
     */
    private void save(ActivityFenceList list) {
        list.getRightMenuView().performClick();
        TestServer.idleUntil(list::isFinishing);
    }

    /**
     * Fetches the device's policies and keeps, in server order, the fences of the first policy
     * whose type equals type. A list with no policy makes get(0) throw; no matching fence gives an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    private List<ModelGeoFence> readFences(int type) {
        HttpAnswer<List<ModelGeoFencePolicy>> answer = new HttpAnswer<>(ModelGeoFencePolicy.class);
        new HttpGeoFence().getGeoFenceList(mDeviceId, answer);
        List<ModelGeoFence> custom = new ArrayList<>();
        for (ModelGeoFence fence : answer.awaitResult().get(0).jcontent.geoFences) {
            if (fence.type == type) {
                custom.add(fence);
            }
        }
        return custom;
    }

    /**
     * Builds one parent fence of type 90105 with a fixed address and a circle of radius 500 at
     * 30.2, 120.1. code and name are inserted unescaped, so they must hold no quotes.
     */
    private static String fenceJson(String code, String name) {
        return "{\"code\":\"" + code + "\",\"from\":\"parent\",\"type\":90105,\"name\":\"" + name
                + "\",\"address\":\"Street 1\",\"shapeType\":0,"
                + "\"shapeData\":{\"longitude\":120.1,\"latitude\":30.2,\"radius\":500,\"border\":500}}";
    }

    /**
     * Sends a down and an up at the same view coordinates 50 ms apart, which the map takes as a
     * tap at p.
     */
    private static void tap(View view, Point p) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
