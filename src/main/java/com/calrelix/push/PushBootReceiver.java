/*
 * Starts PushService on any broadcast it receives without checking the intent's action;
 * PushApp.onCreate must have run, since getInstance is null before that.
 */
package com.calrelix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrelix.push.utils.Util;

public class PushBootReceiver extends BroadcastReceiver {

    private final static String TAG = PushBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Util.log(TAG, "receive a boot completed broadcast!");
        PushApp.getInstance().startPushService();

    }
}
