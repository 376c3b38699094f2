/*
 * Tracks whether the device has a connected network and tells registered listeners when the
 * network drops or changes type. init builds one shared watcher that registers itself for
 * connectivity broadcasts, and getInstance returns it, or null before init. Each broadcast
 * compares the active network type with the last stored one, where -1 means none, and sends a
 * disconnect or switch state to every callback. hasNetworkCanConnected also refreshes that stored
 * type.
 */
package com.calrelix.push.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Network state watcher based on broadcast receiver
 *
 */

public final class NetworkWatcher extends BroadcastReceiver {

    /** Singleton */
    private static NetworkWatcher sNetworkWatcher;
    /**
     * Captures the current network type and registers for connectivity broadcasts at once, so
     * events start arriving as soon as init runs.
     */
    private NetworkWatcher(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
        mNetworkType = getNetworkType();
        mCallbackList = new ArrayList<NetworkStateChangeCallback>();

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }
    /**
     * Only the first call builds the watcher; later calls, and the contexts they pass, are
     * ignored.
     */
    public static synchronized void init(Context context) {
        if (sNetworkWatcher == null) {
            sNetworkWatcher = new NetworkWatcher(context);
        }
    }
    public static synchronized  NetworkWatcher getInstance() {
        return sNetworkWatcher;
    }


    /** Fields */
    private int mNetworkType = -1;
    private final List<NetworkStateChangeCallback> mCallbackList;
    private Context mContext;
    private ConnectivityManager mConnectivityManager;

    /** Interface for callback of network event */
    public interface NetworkStateChangeCallback {
        enum NetworkState {
            STATE_NONE, STATE_NETWORK_SWITCH, STATE_NETWORK_DISCONNECTED
        };
        void onNetworkStateChange(NetworkState state);
    }

    /**
     * Gives the active network's type only when it is connected; no active network, or one not yet
     * connected, yields -1.
     */
    private int getNetworkType() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType();
        } else {
            return -1;
        }
    }

    /**
     * Also overwrites the stored type, which is the baseline the next broadcast compares against.
     */
    public final boolean hasNetworkCanConnected() {
        mNetworkType = getNetworkType();
        return (mNetworkType != -1);
    }

    public void addNetworkStateChangeCallback(NetworkStateChangeCallback callback) {
        synchronized (this.mCallbackList) {
            // Adding the same callback twice keeps one entry, so it is notified once per event.
            if (!mCallbackList.contains(callback)) {
                mCallbackList.add(callback);
            }
        }
    }

    public void removeNetworkStateChangeCallback(NetworkStateChangeCallback callback) {
        synchronized (mCallbackList) {
            mCallbackList.remove(callback);
        }
    }

    /**
     * Release up all resources and prepare to exit.
     */
    public void release() {
        synchronized (mCallbackList) {
            mCallbackList.clear();
        }

        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Get network type
            int networkType = getNetworkType();
            NetworkStateChangeCallback.NetworkState ns = NetworkStateChangeCallback.NetworkState.STATE_NONE;
            // Example: Wi-Fi to mobile gives a switch, mobile to nothing gives a disconnect, and a
            // reconnect to the same type as before gives STATE_NONE, so no callback runs.
            if (networkType == -1) {
                // No network connected
                ns = NetworkStateChangeCallback.NetworkState.STATE_NETWORK_DISCONNECTED;
            } else if (mNetworkType != networkType) {
                ns = NetworkStateChangeCallback.NetworkState.STATE_NETWORK_SWITCH;
            }

            // Stored even when nothing is dispatched, so a disconnect followed by any reconnection
            // counts as a switch.
            mNetworkType = networkType;
            // Dispatch notification
            if (ns != NetworkStateChangeCallback.NetworkState.STATE_NONE) {
                // Callbacks run while the list lock is held, over a copy of the list, so a
                // callback may add or remove a callback; the change counts from the next event.
                synchronized (mCallbackList) {
                    for (NetworkStateChangeCallback callback : new ArrayList<NetworkStateChangeCallback>(mCallbackList)) {
                        callback.onNetworkStateChange(ns);
                    }
                }
            }
        }
    }
}
