/*
 * Holds the app-wide push state for one Context and ties authentication events to the push token
 * and the push service. onCreate must run before getInstance returns anything but null. It stores
 * the singleton, registers a screen-off receiver and an auth observer, and creates the
 * HttpPushToken used by every later token call. Auth success, token expiry and ensurePush all post
 * the token, and only a successful post starts PushService with the AUTH_SUCCESS action, while
 * auth failure deletes the token. The notify methods send sticky broadcasts, so receivers
 * registered later still get the last policy or setting change.
 */
package com.calrelix.push;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthObserver;
import com.calrelix.pcpparentandroidnative.httpinterface.push.HttpPushToken;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.push.utils.Util;

import cz.msebera.android.httpclient.Header;

public class PushApp implements AuthObserver.OnAuthListener {

    private final static String TAG = "PushApp";

    /**
     * The Context given to the constructor; getApplication returns it, and every service lookup,
     * broadcast and receiver registration here goes through it.
     */
    private Context mContext;

    /**
     * Assigned in onCreate, so the token methods (onAuthSuccess, onAuthFailure, ensurePush,
     * notifyTokenExpired) need onCreate to have run first.
     */
    private HttpPushToken mHttpPushToken;
    /**
     * On each screen-off broadcast, restarts PushService with the START_SERVICE action if
     * Util.isServiceRun reports no service named MdmService; registered in onCreate and
     * unregistered in onTerminate.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Util.isServiceRun(getApplication(), "MdmService")) {
                startPushService("com.calrelix.push.action.START_SERVICE");
            }
        }
    };

    /**
     * POLICY_CHANGED and SETTING_CHANGED go out as sticky broadcasts, FINISH_ACTIVITY as a normal
     * one.
     */
    public static final String ACTION_POLICY_CHANGED = "com.calrelix.mdm.action.POLICY_CHANGED";
    public static final String ACTION_FINISH_ACTIVITY = "com.calrelix.mdm.action.FINISH_ACTIVITY";
    public static final String ACTION_SETTING_CHANGED = "com.calrelix.mdm.action.SETTING_CHANGED";
    public static final String ACTION_SELECT_ERASE_COMPLETE = "com.calrelix.mdm.action.SELECT_ERASE_COMPLETE";

    /**
     * Extra keys on the SETTING_CHANGED intent: the policy type string, the boolean passed as
     * apply, and the policy identity.
     */
    public static final String EXTRA_POLICY_TYPE = "policy_type";
    public static final String EXTRA_APPLY_TYPE = "apply_or_reset";
    public static final String EXTRA_POLICY_IDENTITY = "policy_identity";



    /**
     * Set by onCreate, so getInstance returns null until onCreate has run, and a later onCreate on
     * another instance replaces it.
     */
    private static PushApp mPushApp;

    private boolean mInInitProcess;

    private static final int MSG_INIT_SANDBOX = 0x01;

    private String mLocalPackageName;

    private DevicePolicyManager mDevicePolicyManager;

    public PushApp(Context context) {
        mContext = context;
    }


    public Context getApplication() {
        return mContext;
    }

    public synchronized void onCreate() {
        Util.log("mdm app onCreate");

        mPushApp = this;

        mLocalPackageName = getApplication().getPackageName();

        mDevicePolicyManager = (DevicePolicyManager) getApplication().getSystemService(Context.DEVICE_POLICY_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getApplication().registerReceiver(mScreenReceiver, filter);

        // From here on onAuthSuccess and onAuthFailure may be called, until onTerminate
        // unregisters this object.
        AuthObserver.getInstance().registerObserver(this);

        mHttpPushToken = new HttpPushToken();
    }


    /**
     * Undoes both registrations made in onCreate; unregisterReceiver throws
     * IllegalArgumentException if the receiver was never registered.
     */
    public void onTerminate() {
        AuthObserver.getInstance().unregisterObserver(this);

        getApplication().unregisterReceiver(mScreenReceiver);
    }

    public ContentResolver getContentResolver() {
        return getApplication().getContentResolver();
    }

    public synchronized static PushApp getInstance() {
        return mPushApp;
    }

    public void startPushService() {
        startPushService("com.calrelix.push.action.START_SERVICE");
    }

    /**
     * The Account extra holds the account AuthManager keeps for this device's UUID; startService
     * hands the intent to an already running PushService instead of creating a second one.
     */
    public void startPushService(String action) {
        Intent intent = new Intent(getApplication(), PushService.class);
        intent.putExtra("Account", AuthManager.getInstance().getAccount(UtilDeviceUUID.getDeviceUUID()));
        intent.setAction(action);

        getApplication().startService(intent);
    }

    public void ensurePush() {
        updatePushToken();
    }

    /**
     * A plain broadcast, so only receivers registered at that moment get it.
     */
    public void stopMdmActivities() {
        Intent intent = new Intent(ACTION_FINISH_ACTIVITY);
        sendBroadcast(intent);
    }

    public void notifySettingChanged(String type, boolean apply, String identity) {
        Intent intent = new Intent(ACTION_SETTING_CHANGED);

        intent.putExtra(EXTRA_POLICY_TYPE, type);
        intent.putExtra(EXTRA_APPLY_TYPE, apply);
        intent.putExtra(EXTRA_POLICY_IDENTITY, identity);

        // Sticky, so a receiver registered later still gets the last setting change; a new sticky
        // intent with the same action replaces the previous one.
        sendStickyBroadcast(intent);
    }

    public void notifyPolicyChanged() {
        Intent intent = new Intent(ACTION_POLICY_CHANGED);
        sendStickyBroadcast(intent);
    }

    /**
     * A null or empty action sends nothing; otherwise the action is broadcast sticky with no
     * extras.
     */
    public void notifyResourceChanged(String action) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            sendStickyBroadcast(intent);
        }
    }


    public void sendBroadcast(Intent intent) {
        getApplication().sendBroadcast(intent);
    }

    /**
     * Android throws SecurityException here unless the app holds the BROADCAST_STICKY permission.
     */
    public void sendStickyBroadcast(Intent intent) {
        getApplication().sendStickyBroadcast(intent);
    }

    /**
     * Cached by onCreate; null before that.
     */
    public String getPackageName() {
        return mLocalPackageName;
    }

    /**
     * Handled the same way as an auth success: the token is posted again.
     */
    public void notifyTokenExpired(boolean authPass) {
        updatePushToken();
    }

    @Override
    public void onAuthSuccess() {
        updatePushToken();
    }

    @Override
    public void onAuthFailure() {
        mHttpPushToken.delete(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Util.log(TAG, "delete push token fail " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Util.log(TAG, "delete push token succ " + responseString);
            }
        });
    }

    /**
     * Only a successful post starts PushService with AUTH_SUCCESS, so after a failed post the
     * service waits for another trigger such as boot or screen-off.
     */
    private void updatePushToken() {
        mHttpPushToken.post(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Util.log(TAG, "post push token fail " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Util.log(TAG, "post push token succ " + responseString);

                startPushService("com.calrelix.push.action.AUTH_SUCCESS");
            }
        });
    }
}
