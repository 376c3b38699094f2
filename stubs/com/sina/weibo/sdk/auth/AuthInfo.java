package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app sign-in settings (the SDK can't be had here).
 */
public class AuthInfo {
    /**
     * Keeps none of its arguments in this stub, while the Weibo SDK's AuthInfo holds the app key,
     * redirect URL and scope.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
