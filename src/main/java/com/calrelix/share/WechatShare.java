/*
 * Builds WeChat share requests for text and web links and sends them through the WeChat SDK. One
 * lazily created instance keeps the application context and an IWXAPI. getWechatApi creates that
 * client and registers it with the configured app id on first use, so every send and callback goes
 * through the same registered client. Each request gets a transaction id made of a type prefix
 * plus the current time in milliseconds. A boolean chooses the timeline scene or the one-to-one
 * session scene.
 */
package com.calrelix.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare {


    private final Context context;
    private static String TYPE_TEXT = "text";
    private static String TYPE_LINK = "webpage";

    private IWXAPI mWxApi;
    private static WechatShare wechatShare = null;

    private WechatShare(Context context) {
        this.context = context.getApplicationContext();
    }
    protected static WechatShare getInstance(Context context) {
        if (wechatShare == null) {
            wechatShare = new WechatShare(context);
        }
        return wechatShare;
    }

    /**
     * 微信分享的回调
     */
    protected void setCallBack(Intent pIntent, IWXAPIEventHandler pIwxapiEventHandler) {
        getWechatApi().handleIntent(pIntent, pIwxapiEventHandler);
    }

    /**
     * Registration happens once, together with creation; later calls reuse the client without
     * registering again.
     */
    private IWXAPI getWechatApi() {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(context, BuildConfig.WECHAT_APP_ID);
            mWxApi.registerApp(BuildConfig.WECHAT_APP_ID);
        }
        return mWxApi;
    }

    protected void wechatShareTxt(String pText, boolean pSendToCircle) {
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = pText;
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        // The same text also serves as the message description.
        wxMediaMessage.description = pText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(TYPE_TEXT);
        req.message = wxMediaMessage;
        if (pSendToCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        getWechatApi().sendReq(req);
    }

    protected void wechatShareLink(String pUrl, String pTitle, String pDescription, Bitmap pThumbData, boolean pSendToCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = pTitle;
        msg.description = pDescription;
        // A missing thumbnail is skipped, leaving thumbData unset, rather than passed to compress.
        if (pThumbData != null) {
            msg.thumbData = bitmap2Bytes(pThumbData);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(TYPE_LINK);
        req.message = msg;
        if (pSendToCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        getWechatApi().sendReq(req);
    }


    private String buildTransaction(final String type) {
        // For example, type "webpage" at time 12345 gives "webpage12345", and a null type gives
        // the bare time. Two calls with the same type in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality value is ignored for lossless PNG, so the thumbnail is encoded at its full
        // size.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
