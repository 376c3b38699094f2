/*
 * Wraps a WebSocket connection to the push server and reports its life cycle to PushManager
 * through a Handler given at construction. On open it sends a handshake carrying the account and
 * clears the 30-second connect timeout that connect posted. A response recognised as the handshake
 * answer starts a ping loop: one ping, up to a minute for the pong, then two minutes until the
 * next ping, with PushApp asked to restart the push service after more than five missed pongs in a
 * row. Outgoing messages go through a single-thread executor, so they are sent one at a time in
 * submission order. Incoming messages are first handled by procMessage, and only those it does not
 * consume are forwarded as MSG_WEBSOCKET_MESSAGE.
 */
package com.calrelix.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.pekallandroidutility.utility.GsonUtils;
import com.calrelix.push.config.Configuration;
import com.calrelix.push.message.PushMessage;
import com.calrelix.push.message.PushMessageManager;
import com.calrelix.push.utils.Util;

import java.net.URI;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class PushClient extends WebSocketClient {

    private final static String TAG = PushClient.class.getSimpleName();

    public static final int THREAD_COUNT = 1;

    /**
     * One thread keeps sends in call order; release shuts it down, after which submit throws
     * RejectedExecutionException.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(THREAD_COUNT);

    /**
     * PushManager's handler or null; every callback checks for null before posting, so a client
     * without one reports nothing.
     */
    private Handler mHandler;

    /**
     * Null until setAccount or the first getAccount; an empty value is filled in from AuthManager
     * for this device's UUID.
     */
    private String mAccount = null;

    private PingTask mPingTask;

    /**
     * Keep-alive loop driven by its own Handler, bound to the Looper of the thread that builds the
     * PushClient; new Handler() throws on a thread without one.
     */
    private class PingTask {

        final static int INTERVAL_PING = 1000 * 60 * 2;
        final static int INTERVAL_TIMEOUT = 1000 * 60;

        private final static int MSG_TIMEOUT = 285;
        private final static int MSG_PING = 286;

        /**
         * Consecutive missed pongs; each pong sets it back to zero.
         */
        private int errorCount = 0;

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_PING:
                        startPing();
                        break;
                    case MSG_TIMEOUT:
                        Util.log(TAG, "msg ping timeout.... errorCount = " + errorCount);

                        errorCount++;

                        if (errorCount > 5) {
                            // Sixth timeout in a row: errorCount goes from 5 to 6, so the service
                            // is restarted instead of scheduling another ping, and the loop stays
                            // idle until startPing is called again.
                            PushApp.getInstance().startPushService();
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_PING, INTERVAL_PING);
                        }

                        break;
                }
            }
        };

        /**
         * Called from onWebsocketPong; drops the pending timeout and schedules the next ping two
         * minutes later.
         */
        void onPong() {
            Util.log(TAG, "onPong.... ");
            errorCount = 0;

            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_PING, INTERVAL_PING);
        }

        void startPing() {

            Util.log(TAG, "startPing.....isOpen() = " + isOpen());
            // Clearing first means a repeated startPing, for example after a second handshake
            // response, leaves one cycle running rather than two.
            clearMessages();

            // On a closed socket nothing is scheduled, so the loop ends here until the next
            // handshake response.
            if (isOpen()) {
                sendPing();
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, INTERVAL_TIMEOUT);
            } else {
                Util.log(TAG, "socket is not open, ping task stopped!!");
            }
        }

        void stopPing() {
            Util.log(TAG, "stopPing ");
            clearMessages();
        }

        void clearMessages() {
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeMessages(MSG_PING);
        }
    }

    /**
     * The PingTask and its Handler are created here, so this constructor must run on a thread with
     * a Looper.
     */
    public PushClient(Context context, URI serverUri, Handler handler) {
        super(serverUri);

        this.mHandler = handler;

        mPingTask = new PingTask();
    }


    public void setAccount(String pAccount) {
        Util.log(TAG, "setAccount : " + pAccount);
        this.mAccount = pAccount;

        if (TextUtils.isEmpty(mAccount)) {
            mAccount = AuthManager.getInstance().getAccount(UtilDeviceUUID.getDeviceUUID());
        }
    }

    public String getAccount() {
        if (TextUtils.isEmpty(mAccount)) {
            mAccount = AuthManager.getInstance().getAccount(UtilDeviceUUID.getDeviceUUID());
        }
        return mAccount;
    }


    private void onServerConnect() {
        shakeHandWithPushServer();
    }

    public void shakeHandWithPushServer() {
        // Sent on every open, and again when procMessage gets type 2 with reason 4; the matching
        // response starts pinging.
        sendStringToPush(PushMessageManager.genShakeHandMessage(getAccount()));
    }

    public void sendStringToPush(final PushMessage message) {

        Util.log(TAG, "sendStringToPush : " + GsonUtils.jsonSerializer(message));

        // The lock only covers the submit; the send itself runs later on the executor thread, so
        // this method returns before anything is written.
        synchronized (mExecutorService) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // command messages are tracked until the server answers them
                    if (message.getType() == PushMessage.TYPE_COMMAND) {
                        PushMessageManager.getInstance().addSentMessage(message);
                    }
                    send(message.toJson());
                }
            });
        }
    }

    /**
     * Returns true when the message is consumed here and must not reach PushManager. Unparsable
     * input returns false and is forwarded as it is.
     */
    private boolean procMessage(String message) {

        boolean post = false;

        PushMessage pushMessage = PushMessage.fromJson(message);

        if (pushMessage == null) {

            Util.log(TAG, "push message is null");

            return post;
        }

        int type = pushMessage.getType();

        switch (type) {
            // A command addressed to this account's configured push device is acknowledged with a
            // response carrying its id and still forwarded; a command for any other device id is
            // dropped without a response.
            case PushMessage.TYPE_COMMAND:

                String cmdMessage = pushMessage.getParams().getMessage();

                Util.log(TAG, "cmdMessage : " + cmdMessage);

                String deviceId = pushMessage.getParams().getDevice();
                if (!TextUtils.equals(deviceId, Configuration.getPushDeviceId(getAccount()))) {
                    post = true;
                    break;
                }

                PushMessage respMsg = PushMessageManager.createResponseMessage(pushMessage.getId());

                sendStringToPush(respMsg);

                break;

            case PushMessage.TYPE_RESPONSE:

                // Only the handshake answer starts pinging, but every response is removed from the
                // sent list by its id and consumed.
                if (PushMessageManager.isShakeHandReceiveMessage(pushMessage)) {
                    mPingTask.startPing();
                }

                PushMessageManager.getInstance().removeSentMessage(pushMessage.getId());

                post = true;
                break;

            // Reason 4 is consumed and triggers a new handshake; any other reason leaves post
            // false, so the message is forwarded.
            case 2:

                int reason = pushMessage.getReason();

                switch (reason) {
                    case 4:
                        post = true;
                        shakeHandWithPushServer();
                        break;
                }

                break;
        }

        return post;
    }


    @Override
    public void connect() {
        // After starting the connection, a 30-second timeout is posted; onOpen, onClose or onError
        // removes it, and otherwise PushManager counts it as a failed attempt.
        super.connect();

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(PushManager.MessageHandler.MSG_CONNECT_PUSH_TIMEOUT, 30000);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Util.log(TAG, "onOpen****************");

        // The handshake is sent before PushManager is told the socket is open; the handshake
        // fields below are only logged.
        onServerConnect();


        Iterator<String> iter = handshakedata.iterateHttpFields();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = handshakedata.getFieldValue(key);

            Util.log(TAG, "handshakedata key = " + key + ", value = " + value);
        }

        if (mHandler != null) {
            mHandler.removeMessages(PushManager.MessageHandler.MSG_CONNECT_PUSH_TIMEOUT);
            mHandler.sendEmptyMessage(PushManager.MessageHandler.MSG_WEBSOCKET_OPEN);
        }
    }

    @Override
    public void onMessage(String message) {
        // Runs on the WebSocket thread; unconsumed messages are posted so PushManager handles them
        // on its handler's thread.
        if (!procMessage(message) && mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, PushManager.MessageHandler.MSG_WEBSOCKET_MESSAGE, message));
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // PushManager counts a close as a failed attempt and may reconnect at once; pinging stops
        // here.
        Util.log(TAG, "onClose code = " + code + ", reason = " + reason + "; remote = " + remote);

        if (mHandler != null) {
            mHandler.removeMessages(PushManager.MessageHandler.MSG_CONNECT_PUSH_TIMEOUT);
            mHandler.sendEmptyMessage(PushManager.MessageHandler.MSG_WEBSOCKET_CLOSE);
        }

        mPingTask.stopPing();
    }

    @Override
    public void onError(Exception ex) {
        // Treated like a close: the connect timeout is cancelled, PushManager counts a failure,
        // and pinging stops.
        Util.log(TAG, "onError ex = " + ex.getMessage());

        if (mHandler != null) {
            mHandler.removeMessages(PushManager.MessageHandler.MSG_CONNECT_PUSH_TIMEOUT);
            mHandler.sendEmptyMessage(PushManager.MessageHandler.MSG_WEBSOCKET_ERROR);
        }

        mPingTask.stopPing();
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);

        mPingTask.onPong();
    }

    /**
     * A null connection counts as not open.
     */
    @Override
    public boolean isOpen() {
        WebSocket conn = getConnection();
        return conn != null && conn.isOpen();
    }

    /**
     * close() is skipped when the socket is already closed or closing. Pinging is stopped and the
     * sending thread is shut down either way, once the messages already queued have gone out.
     */
    public void release() {

        if (!isClosed() && !isClosing()) {
            close();
        }

        mPingTask.stopPing();
        mExecutorService.shutdown();
    }
}
