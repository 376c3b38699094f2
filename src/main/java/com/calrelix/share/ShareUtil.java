/*
 * Single entry point that routes text and link shares to the per-platform share classes by a
 * Platform value. Arguments are first normalised so that null strings become empty. The matching
 * singleton is then fetched with the application context and called. Wechat and WechatCircle use
 * the same WeChat call, with a flag that picks the session or the timeline.
 */
package com.calrelix.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class ShareUtil {
    public enum Platform {
        Wechat, WechatCircle, Weibo, QQ;
    }
    private static ShareUtil shareUtil;
    private final Context context;


    private ShareUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShareUtil getInstance(Context context) {
        if (shareUtil == null) {
            shareUtil = new ShareUtil(context);
        }
        return shareUtil;
    }

    /**
     * Hands an incoming Intent and event handler to the WeChat API so that share responses reach
     * the handler; returns the singleton for chaining.
     */
    public ShareUtil setWechatHandler(Intent pIntent, IWXAPIEventHandler pIwxapiEventHandler){
        WechatShare.getInstance(context).setCallBack(pIntent, pIwxapiEventHandler);
        return shareUtil;
    }
    public void shareText(String pText, Activity pActivity, Platform pPlatform){
        pText = transferNullString(pText)[0];
        // QQ matches no case here, so a text share to QQ sends nothing.
        switch (pPlatform){
            case Wechat:
                WechatShare.getInstance(context).wechatShareTxt(pText, false);
                break;
            case WechatCircle:
                WechatShare.getInstance(context).wechatShareTxt(pText, true);
                break;
            case Weibo:
                WeiboShare.getInstance(context).weiboShareText(pText, pActivity);
                break;
        }
    }

    public void shareLink(String pUrl, String pTitle, String pDescription, Bitmap pThumbData, Activity pActivity, Platform pPlatform){
        String[] values = transferNullString(pUrl, pTitle, pDescription);
        pUrl = values[0];
        pTitle = values[1];
        pDescription = values[2];
        switch (pPlatform){
            case Wechat:
                WechatShare.getInstance(context).wechatShareLink(pUrl, pTitle, pDescription, pThumbData, false);
                break;
            case WechatCircle:
                WechatShare.getInstance(context).wechatShareLink(pUrl, pTitle, pDescription, pThumbData, true);
                break;
            case Weibo:
                WeiboShare.getInstance(context).weiboShareLink(pUrl, pTitle, pDescription, pThumbData, pActivity);
                break;
            case QQ:
                QqShare.getInstance(context).qqShareLink(pUrl, pTitle, pDescription, pThumbData, pActivity);
                break;
        }
    }

    // Replaces null entries with empty strings
    private String[] transferNullString(String ... pTarget){
        // The varargs array is changed in place and returned, so callers read the cleaned values
        // back by position, e.g. (null, "T", null) becomes ("", "T", "").
        for (int i = 0; i < pTarget.length; i++) {
            pTarget[i] = pTarget[i] == null ? "" : pTarget[i];
        }
        return pTarget;
    }


}
