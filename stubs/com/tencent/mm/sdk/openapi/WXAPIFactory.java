package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK (a sign-in, share and billing service that can't be had here). It
 * answers as a phone without WeChat: not installed, so nothing is sent, nobody signs in and
 * nothing is paid. Only a test's own call to setWXAppInstalled(true) lets a request through; an
 * answer then comes back only in an intent that the test itself hands to an entry activity.
 */
public class WXAPIFactory {
    private static boolean sWXAppInstalled = false;

    private WXAPIFactory() {
    }

    /** For tests only. */
    public static void setWXAppInstalled(boolean installed) {
        sWXAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return sWXAppInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sWXAppInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return sWXAppInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND_TYPE)) {
                    return false;
                }
                final int type = extras.getInt(BaseResp.KEY_COMMAND_TYPE);
                BaseResp resp;
                // Every intent with a command type becomes an answer handed to onResp. The WeChat
                // SDK also hands requests to onReq, and it builds the matching answer class, such
                // as a pay answer, where this builds a bare one.
                if (type == 1) {
                    resp = new SendAuth.Resp(extras);
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    resp.fromBundle(extras);
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
