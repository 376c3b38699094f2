/*
 * Runs the push connection as a sticky foreground service and keeps it alive. A start command
 * either handles the stop action (cancel the wake alarm and stop), passes an auth account to
 * PushManager, or, for any other action or a null intent, enters the foreground, schedules a
 * repeating wake broadcast every ten minutes and calls PushManager.ensure. mStartAction remembers
 * the last start action, so onDestroy can tell a requested stop from any other destruction and
 * restart the service through PushApp in the other cases. PushManager is obtained once in
 * onCreate, after Configuration.init, and released in onDestroy.
 */
package com.calrelix.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.calrelix.push.config.Configuration;
import com.calrelix.push.utils.Util;

public class PushService extends Service {

    public static String TAG = PushService.class.getSimpleName();

    private String mStartAction;
    private PushManager mPushManager;
    /**
     * The same request code and action are used each time, so with FLAG_UPDATE_CURRENT cancel()
     * matches the PendingIntent built by earlier start commands.
     */
    private final static int WAKE_REQUEST_CODE = 6666;
    /**
     * Ten minutes in ms; setInexactRepeating lets the system shift the exact firing times.
     */
    private final static int ALARM_INTERVAL = 10 * 60 * 1000;
    /**
     * Shared by PushService and GrayInnerService, so both foreground notifications use the same
     * id.
     */
    private final static int GRAY_SERVICE_ID = -1001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised before PushManager is obtained and before any start command runs.
        Configuration.init(getApplicationContext());
        Util.log(TAG, "create mdm service");
        mPushManager = PushManager.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Util.log(TAG, "on start command");
        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        final Intent wakeIntent = new Intent();
        wakeIntent.setAction("com.calrelix.wake.gray");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A null intent arrives when the system restarts the sticky service; mStartAction then
        // becomes empty, so onDestroy will restart the service.
        if (intent != null) {
            String action = intent.getAction();
            Util.log(TAG, "on start getAction = " + action);
            mStartAction = action;
            if (TextUtils.equals(action, "com.calrelix.push.action.STOP_SERVICE")) {

                Util.log(TAG, "ACTION_STOP_MDM_SERVICE");
                alarmManager.cancel(pendingIntent);
                stopSelf();
                // START_NOT_STICKY keeps the system from recreating the stopped service.
                return START_NOT_STICKY;
            } else if(TextUtils.equals(action, "com.calrelix.push.action.AUTH_SUCCESS")) {
                mPushManager.onAuth(intent.getStringExtra("Account"));
                // The auth action returns early, so it neither enters the foreground nor
                // reschedules the alarm.
                return START_STICKY;
            }
        } else {
            mStartAction = "";
        }

        // From JELLY_BEAN_MR2 up, GrayInnerService goes into the foreground with the same id and
        // stops itself, and this service then calls startForeground as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }

        // The first wake broadcast is due at once, and reusing the same PendingIntent replaces any
        // earlier schedule.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_INTERVAL, pendingIntent);
        mPushManager.ensure();
        return START_STICKY;
    }

    /**
     * Enters the foreground with GRAY_SERVICE_ID and stops itself within the same start command;
     * binding is not supported.
     */
    public static class GrayInnerService extends Service {

        @Override
        public void onCreate() {
            Log.i(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "InnerService -> onStartCommand");
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }

    /**
     * 释放资源；若不是主动停止服务，则重新启动push服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPushManager.release();
        // Restarts on any destruction unless the last start action was the stop action; a
        // null-intent restart leaves mStartAction empty, which also leads to a restart.
        if(!TextUtils.equals(mStartAction, "com.calrelix.push.action.STOP_SERVICE")) {
            PushApp.getInstance().startPushService("com.calrelix.push.action.START_SERVICE");
        }
    }
}
