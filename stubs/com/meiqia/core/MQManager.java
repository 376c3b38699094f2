// Stand-in for the MeiQia support-chat SDK (com.meiqia.core.MQManager), which can't be had here.
// Only the members the app calls. No chat service is reached: init and setClientInfo answer at once.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnInitCallback;

import java.util.Map;

public class MQManager {

    private static MQManager sInstance;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onSuccess("stand-in");
    }

    public static synchronized MQManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MQManager();
        }
        return sInstance;
    }

    public void setClientInfo(Map<String, String> info, OnClientInfoCallback callback) {
        callback.onSuccess();
    }
}
