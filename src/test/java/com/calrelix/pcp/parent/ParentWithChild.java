package com.calrelix.pcp.parent;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calrelix.pcp.parent.map.LocationObtainer;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.testsupport.TestServer;
import com.loopj.android.http.TextHttpResponseHandler;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/**
 * Test helper: a new parent account on the replacement server, logged in through the app's
 * HttpLogin, with one child's device bound to it, loaded into ParentInfoManager as the current
 * child. It also drops LocationObtainer's singleton, which would keep an earlier test's context.
 */
public final class ParentWithChild {

    private ParentWithChild() {
    }

    /** Returns the child's deviceId. */
    public static String create() throws Exception {
        Field obtainer = LocationObtainer.class.getDeclaredField("mInstance");
        obtainer.setAccessible(true);
        obtainer.set(null, null);

        String account = "uuid-" + UUID.randomUUID();
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        final boolean[] loggedIn = {false};
        new HttpLogin().login(account, AuthConfig.DEFAULT_PASSWORD, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throw new AssertionError("login failed: " + responseString);
            }
        });
        TestServer.idleUntil(() -> loggedIn[0]);

        ParentInfoManager manager = ParentInfoManager.getInstance();
        manager.mModelParentInfo = null;
        manager.updateParentInfo();
        TestServer.idleUntil(() -> manager.mModelParentInfo != null);
        String code = manager.mModelParentInfo.parentInfo.accountAlias;
        String deviceId = TestServer.call("POST", "/stub/bind", "bindingCode", code, "deviceUuid", account + "-child",
                "childName", "Kid").replaceAll(".*\"deviceId\":\"([^\"]*)\".*", "$1");
        manager.updateParentInfo();
        TestServer.idleUntil(() -> manager.hasChild());
        return deviceId;
    }

    /** Gives the phone a GPS fix, as its LocationManager would hold one. */
    public static void setPhoneLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Keeps what one of the app's typed HTTP handlers is given. */
    public static class Answer<T> extends HttpInterfaceResponseHandler<T> {
        private final Class<?> mClass;
        public int status;
        public T result;
        private boolean mDone;

        public Answer(Class<?> cls) {
            mClass = cls;
        }

        @Override
        public void onSuccess(int pStatusCode, Header[] pHeaders, T pResult) {
            status = pStatusCode;
            result = pResult;
            mDone = true;
        }

        @Override
        public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pModelBase, Throwable pError) {
            status = pStatusCode;
            mDone = true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<T> getClassObj() {
            return (Class<T>) mClass;
        }

        public Answer<T> await() {
            TestServer.idleUntil(() -> mDone);
            return this;
        }
    }
}
