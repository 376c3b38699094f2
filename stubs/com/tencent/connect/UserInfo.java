package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK's user-info request (the SDK can't be had here); it fetches nothing.
 */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }
}
