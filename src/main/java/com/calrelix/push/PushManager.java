/*
 * Keeps a single PushClient connected to the push server and decides when to reconnect. reset
 * looks up the server through PushServerGetter, whose callbacks either connect to the returned URL
 * or schedule another reset in ten minutes, and mResetting blocks overlapping resets in the
 * meantime. Socket open, close, error and connect-timeout events arrive on MessageHandler. After
 * more than three failures in a row a full reset is scheduled 30 seconds later; otherwise it
 * reconnects at once to the configured URL when the network allows. Incoming push messages are
 * rebroadcast inside the app's own package and passed to PushMessageObserver, and release tears
 * down the client and any pending reset.
 */
package com.calrelix.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calrelix.push.config.Configuration;
import com.calrelix.push.message.PushMessageManager;
import com.calrelix.push.net.NetworkWatcher;
import com.calrelix.push.trans.result.TransResult;
import com.calrelix.push.utils.Util;

import java.net.URI;

public class PushManager implements PushServerGetter.OnServerGetListener, NetworkWatcher.NetworkStateChangeCallback {

    private static String TAG = PushManager.class.getSimpleName();

    /**
     * 30 s delay after repeated socket failures or a connect exception; 10 min delay after a
     * server lookup times out.
     */
    private static final int INTERVAL_SOCKET_CONNECT_EXCEPTION = 30 * 1000;
    private static final int INTERVAL_SOCKET_CONNECT_TIMEOUT = 600 * 1000;

    private static final int KEEP_ALIVE_INTERVAL = 3 * 60 * 1000;
    private static final int TIME_CHECK_IN_INTERVAL = 3 * 60 * 1000;

    private static PushManager mPushManager = null;
    private PushServerGetter mPushServerGetter;

    private Context mContext;

    private PushClient mPushClient;
    /**
     * True while a server lookup started by reset is pending; reset returns at once while it is
     * set.
     */
    private boolean mResetting = false;
    /**
     * Time of the last successful open, used by reset to leave connections younger than 20 s
     * alone.
     */
    private long mConnectTime = 0;
    private String mAccount = null;

    private NetworkWatcher mNetworkWatcher;

    /**
     * Created on the thread that builds PushManager, so that thread needs a Looper; PushClient
     * posts its events here, so all handling below runs on that thread.
     */
    private MessageHandler mHandler = new MessageHandler();

    public class MessageHandler extends Handler {

        public static final int MSG_WEBSOCKET_OPEN = 1001;
        public static final int MSG_WEBSOCKET_CLOSE = 1002;
        public static final int MSG_WEBSOCKET_MESSAGE = 1003;
        public static final int MSG_WEBSOCKET_ERROR = 1005;
        public static final int MSG_CONNECT_PUSH_TIMEOUT = 1012;
        public static final int MSG_KEEP_ALIVE = 1020;

        /**
         * Failures since the last successful open.
         */
        private int mConnectPushServerErrorCount = 0;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Util.log(TAG, "what = " + msg.what + ", obj = " + msg.obj);

            switch (msg.what) {
                case MSG_WEBSOCKET_OPEN:
                    mConnectPushServerErrorCount = 0;
                    mConnectTime = System.currentTimeMillis();
                    break;

                // Error, connect timeout and close share one path. With the count at 3, a fourth
                // failure makes it 4 > 3, so it restarts at zero and a reset is scheduled in 30 s;
                // below that a new connection to the configured URL is tried at once if the
                // network can connect, and nothing happens otherwise.
                case MSG_WEBSOCKET_ERROR:

                case MSG_CONNECT_PUSH_TIMEOUT:

                case MSG_WEBSOCKET_CLOSE:
                    mConnectPushServerErrorCount++;

                    if (mConnectPushServerErrorCount > 3) {

                        mConnectPushServerErrorCount = 0;

                        resetAtDelay(INTERVAL_SOCKET_CONNECT_EXCEPTION);

                    } else if (mNetworkWatcher.hasNetworkCanConnected()) {
                        connectPushServer(Configuration.getPushServerUrl());
                    }
                    break;

                case MSG_WEBSOCKET_MESSAGE:
                    procMessage((String) msg.obj);
                    break;

                default:
                    handleSocketMessage(msg);
                    break;
            }
        }
    }

    /**
     * Synchronized on the class so concurrent first calls create one instance; the Context of the
     * first call is kept and later arguments are ignored.
     */
    public static PushManager getInstance(Context context) {
        synchronized (PushManager.class) {
            if (null == mPushManager) {
                mPushManager = new PushManager(context);
            }
        }

        return mPushManager;
    }

    private PushManager(Context context) {
        this.mContext = context;
        this.mNetworkWatcher = NetworkWatcher.getInstance();
        this.mPushServerGetter = new PushServerGetter();

        // The network callback is removed again in release.
        this.mNetworkWatcher.addNetworkStateChangeCallback(this);
        this.mPushServerGetter.setOnServerGetListener(this);
    }


    public MessageHandler getHandler() {
        return mHandler;
    }

    public void release() {

        // The singleton stays, so a later getInstance returns this same object, now without its
        // network callback.
        PushMessageManager.getInstance().clearAllSentMessage();

        mNetworkWatcher.removeNetworkStateChangeCallback(this);

        mHandler.removeCallbacks(resetTask);

        if (mPushClient != null) {
            mPushClient.release();

            mPushClient = null;
        }
    }

    public void ensure() {
        // A connecting client also counts as not open here; reset may still return early, for
        // instance with no network or while another reset runs.
        if (mPushClient == null || !mPushClient.isOpen()) {
            reset();
        }
    }

    public void onAuth(String account) {
        Util.log(TAG, "onAuth..account = " + account);

        // Only the current client gets this account; a client built later reads its account from
        // AuthManager through getAccount.
        if (mPushClient != null) {
            mPushClient.setAccount(account);
        }

        reset();
    }

    /**
     * Cancels any delayed reset first. It then returns when there is no usable network, when a
     * reset is in progress or when the open connection is under 20 s old. mResetting stays true
     * until connectPushServer or onTimeout clears it.
     */
    public synchronized void reset() {

        Util.log(TAG, "reset into " + mResetting + "; " + mNetworkWatcher.hasNetworkCanConnected());

        mHandler.removeCallbacks(resetTask);

        if (!mNetworkWatcher.hasNetworkCanConnected()) {
            return;
        }

        if (mResetting) {
            Util.log(TAG, "resting..");
            return;
        }

        if (mPushClient != null && mPushClient.isOpen()) {
            long now = System.currentTimeMillis();

            // Example: a connection opened at time T is left alone by a reset at T+15 s, while a
            // reset at T+25 s closes it and starts a new lookup.
            if (now - mConnectTime < 20000) {
                Util.log(TAG, "reset is too close...");
                return;
            }

            // The resulting onClose later posts MSG_WEBSOCKET_CLOSE, which MessageHandler counts
            // as a failure.
            mPushClient.close();
        }

        mResetting = true;
        mPushServerGetter.getPushServer();
    }

    /**
     * resetAtDelay and reset both remove any pending copy first, so at most one delayed reset is
     * queued.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    private void resetAtDelay(long delay) {
        mHandler.removeCallbacks(resetTask);
        mHandler.postDelayed(resetTask, delay);
    }

    /**
     * An open or connecting client is kept when the URL matches; otherwise the old client is
     * released and a new one is built and connected. In both cases mResetting ends false.
     */
    private void connectPushServer(String pushUrl) {
        Util.log(TAG, "connectPushServer mPushClient state :"
                + (mPushClient == null ? " null" : (mPushClient.isOpen() ? " opened" : " not opened")));

        if (mPushClient == null ||
                (!mPushClient.isConnecting() && !mPushClient.isOpen())) {

            // 1. PushClient不存在
            // 2. PushClient既没opened，也不是connecting

            if (mPushClient != null) {
                mPushClient.release();
            }

            // mPushManager is the only instance, so this is the same handler as mHandler.
            mPushClient = new PushClient(mContext, URI.create(pushUrl), mPushManager.getHandler());
        } else {
            // 3. PushClient存在, 而且state为正常从连接、保持状态
            boolean sameUrl = TextUtils.equals(pushUrl, mPushClient.getURI().toString());

            Util.log(TAG, "connectPushServer sameUrl ? = " + sameUrl);

            if (sameUrl) {
                mResetting = false;
                return;
            }

            mPushClient.release();
            mPushClient = new PushClient(mContext, URI.create(pushUrl), mPushManager.getHandler());
        }

        try {
            // Posts the 30-second timeout to mHandler; failures after this point arrive as close
            // or error messages.
            mPushClient.connect();

            Util.log(TAG, "mPushClient connect " + pushUrl);

        } catch (Exception e) {
            Util.log(TAG, "connect push server error : ");
            e.printStackTrace();

            // A failed connect retries through a full reset in 30 s. mResetting is still cleared
            // below.
            resetAtDelay(INTERVAL_SOCKET_CONNECT_EXCEPTION);
        }

        mResetting = false;
    }

    private void handleSocketMessage(Message msg) {
        if (msg.obj instanceof TransResult) {
            TransResult result = (TransResult) msg.obj;
        } else {
            Util.log(TAG, "handle error message " + msg.toString());
        }
    }

    private void procMessage(String message) {

        // setPackage limits delivery to receivers in this app; the same text then goes to
        // in-process observers on this handler's thread.
        Intent intent = new Intent("com.calrelix.push.action.SEND_MESSAGE");
        intent.putExtra("param_message", message);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

        PushMessageObserver.getInstance().notifyMessage(message);
    }

    /**
     * Reached when PushServerGetter finds a server URL; connectPushServer clears mResetting.
     */
    @Override
    public void onServerGet(String serverUrl) {
        connectPushServer(serverUrl);
    }

    /**
     * Clearing mResetting lets the reset scheduled 10 minutes later go ahead.
     */
    @Override
    public void onTimeout() {
        mResetting = false;
        resetAtDelay(INTERVAL_SOCKET_CONNECT_TIMEOUT);
    }

    @Override
    public void onNetworkStateChange(NetworkState state) {
        // Any state except disconnected triggers a connect: to the stored URL when one is
        // configured, otherwise through reset and a new lookup.
        if (state != NetworkState.STATE_NETWORK_DISCONNECTED) {
            if (!TextUtils.isEmpty(Configuration.getPushServerUrl())) {
                connectPushServer(Configuration.getPushServerUrl());
            } else {
                reset();
            }
        }
    }

}
