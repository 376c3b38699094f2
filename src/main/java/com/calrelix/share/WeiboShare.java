/*
 * Sends text and web-link shares to Weibo through the Weibo share SDK. It chooses between a direct
 * call to the installed app and an authorised call that carries a stored access token. A single
 * lazily built instance holds the application context, and getWeiboApi creates the API, registers
 * it and pairs it with an AuthInfo on first use. Both share methods build a WeiboMultiMessage and
 * pass it to sendRequest. sendRequest saves any new token returned by authorisation in
 * SharedPreferences for the next fallback call.
 */
package com.calrelix.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare {
    private static WeiboShare weiboShare = null;
    private final Context context;
    private IWeiboShareAPI mWbApi;
    /**
     * Set only inside getWeiboApi, so it is null until that method first runs; sendRequest calls
     * getWeiboApi before reading it.
     */
    private AuthInfo authInfo;

    /**
     * 微博 Web 授权回调地址
     */
    private static final String WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Preference file name and keys under which the access token fields are stored and read back.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID           = "uid";
    private static final String KEY_ACCESS_TOKEN  = "access_token";
    private static final String KEY_EXPIRES_IN    = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private WeiboShare(Context context) {
        this.context = context.getApplicationContext();
    }

    protected static WeiboShare getInstance(Context context) {
        if (weiboShare == null) {
            weiboShare = new WeiboShare(context);
        }
        return weiboShare;
    }

    /**
     * registerApp runs only once, together with creation; later calls return the existing client.
     */
    private IWeiboShareAPI getWeiboApi() {
        if (mWbApi == null) {
            mWbApi = WeiboShareSDK.createWeiboAPI(context, BuildConfig.WEIBO_APP_ID);
            authInfo = new AuthInfo(context, BuildConfig.WEIBO_APP_ID, WB_REDIRECT_URL, "");
            mWbApi.registerApp();
        }
        return mWbApi;
    }

    protected void weiboShareText(String pText, Activity pActivity) {

        TextObject textObject = new TextObject();
        textObject.text = pText;
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        sendRequest(pActivity, weiboMessage);
    }

    protected void weiboShareLink(String pUrl, String pTitle, String pDescription, Bitmap pBitmap, Activity pActivity) {
        WebpageObject mediaObject = new WebpageObject();
        // Each link share gets a freshly generated GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = pTitle;
        mediaObject.description = pDescription;
        // 设置 Bitmap 类型的缩略图到网页对象里
        if (pBitmap != null) {
            mediaObject.setThumbImage(pBitmap);
        }
        mediaObject.actionUrl = pUrl;

        TextObject textObject = new TextObject();
        // The accompanying text is the description when it has content, otherwise the title; after
        // ShareUtil's normalisation, both may be empty strings.
        if (!TextUtils.isEmpty(pDescription)) {
            textObject.text = pDescription;
        } else {
            textObject.text = pTitle;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboMessage.textObject = textObject;
        sendRequest(pActivity, weiboMessage);
    }

    private void sendRequest(Activity pActivity, WeiboMultiMessage weiboMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        //用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 如果安装了微博并且支持的 API 版本不低于 10351，则直接调用 sendRequest 接口
        if (getWeiboApi().isWeiboAppInstalled() && getWeiboApi().isWeiboAppSupportAPI() && (getWeiboApi().getWeiboAppSupportAPI() >= 10351)) {
            getWeiboApi().sendRequest(pActivity, request);
        }else {
            // Otherwise the SDK is given the saved token together with the AuthInfo, so it can
            // authorise before sharing; readAccessToken yields an empty token string when nothing
            // was saved.
            Oauth2AccessToken accessToken = readAccessToken(context);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            getWeiboApi().sendRequest(pActivity, request, authInfo, token, new WeiboAuthListener() {

                @Override
                public void onComplete(Bundle bundle) {
                    // A successful authorisation replaces the stored token fields with the new
                    // ones; errors and cancellation are ignored.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    writeAccessToken(context, newToken);
                }
                @Override
                public void onWeiboException(WeiboException e) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Writes all four token fields in one editor and applies them without blocking; a null context
     * or token writes nothing.
     */
    private static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (null == context || null == token) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        editor.apply();
    }

    /**
     * 从 SharedPreferences 读取 Token 信息。
     *
     * @param context 应用程序上下文环境
     *
     * @return 返回 Token 对象
     */
    private static Oauth2AccessToken readAccessToken(Context context) {
        // The result is never null for a non-null context. Missing keys come back as empty strings
        // and an expiry of 0, so a fresh install yields a token object with an empty token string.
        if (null == context) {
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

}
