/*
 * Runs WeChat OAuth login. login sends an auth request carrying a random state and reports
 * Waiting. WeChat's reply reaches the nested broadcast receiver as a bundle under
 * PARAM_LOGIN_RESULT. The receiver checks errCode and that the returned state matches the pending
 * one, then exchanges the code over HTTP. The shared response handler reports Success with the
 * openid or Failed. Every outcome goes through OpenLoginUtil.notifyResult, and sPendingState is
 * static so the login call and the receiver share it.
 */
package com.calrelix.openlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WechatLogin {
    public final static String WX_SCOPE = "snsapi_userinfo";
    public final static String WX_STATE = "calrelix_wechat_login";

    private final static String TAG = WechatLogin.class.getSimpleName();

    public final static String ACTION_LOGIN_RESULT = "com.calrelix.action.login.wechat";
    public final static String PARAM_LOGIN_RESULT = "wechatResult";

    public static WechatLogin mInstance;

    /**
     * SecureRandom makes state values unpredictable, so a reply can be tied to the request that
     * produced it.
     */
    private static final SecureRandom sStateRandom = new SecureRandom();

    /**
     * Holds the state of the latest outstanding request. It is volatile because login writes it
     * and the receiver reads it. Null means no request is pending, so any success reply is treated
     * as Failed.
     */
    private static volatile String sPendingState;

    private IWXAPI mWxApi;

    private Context mContext;

    /**
     * Calls getWechatApi here so that mWxApi is ready before login, which reads the field
     * directly.
     */
    private WechatLogin(Context pContext) {
        mContext = pContext;
        getWechatApi();
    }

    /**
     * Only the first call's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static WechatLogin getInstance(Context pContext) {
        synchronized (WechatLogin.class) {
            if (mInstance == null) {
                mInstance = new WechatLogin(pContext);
            }
            return mInstance;
        }
    }

    /**
     * Hands an incoming intent to the WeChat API, which dispatches it to the given handler.
     */
    protected void setCallBack(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        Log.d(TAG, "sethandler ");
        getWechatApi().handleIntent(intent, iwxapiEventHandler);
    }

    /**
     * Creates the API and registers it with the app id once per instance, then reuses it.
     */
    private IWXAPI getWechatApi() {
        if (null == mWxApi) {
            mWxApi = WXAPIFactory.createWXAPI(mContext, BuildConfig.WECHAT_APP_ID);
            mWxApi.registerApp(BuildConfig.WECHAT_APP_ID);
        }
        return mWxApi;
    }

    public void login() {
        // When WeChat is missing, this reports AppNotExist and sends no request.
        if(!mWxApi.isWXAppInstalled()) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.AppNotExist);
        } else{
            mWxApi.registerApp(BuildConfig.WECHAT_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = WX_SCOPE;
            // 130 random bits printed in base 32 give at most 26 digits (130 / 5), appended after
            // WX_STATE and an underscore. A new login overwrites the previous pending state, so
            // only the latest reply can match.
            String state = WX_STATE + "_" + new BigInteger(130, sStateRandom).toString(32);
            // Stored before sendReq so the expected value is in place when the reply is handled.
            sPendingState = state;
            req.state = state;
            mWxApi.sendReq(req);
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Waiting);
        }
    }

    public static class WechatBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive..." );
            // Rebuilds the SendAuth response from the bundle extra sent under PARAM_LOGIN_RESULT.
            SendAuth.Resp resp = new SendAuth.Resp(intent.getBundleExtra(PARAM_LOGIN_RESULT));
            String expectedState = sPendingState;
            // Success needs errCode 0 and a state equal to the pending one. A stale or unexpected
            // state falls through, and unless errCode is -2 (mapped to Canceled) it reports
            // Failed.
            if (resp.errCode == 0 && expectedState != null && expectedState.equals(resp.state)) {
                // login success
                sPendingState = null;
                getUserInfo(resp.code);
            } else if (resp.errCode == -2){
                // 用户取消
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Canceled);
            } else {
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
            }
        }
    }

    /**
     * Exchanges the authorization code for a token. It sends the app id, secret, code and
     * grant_type authorization_code as query parameters to the OAuth access token endpoint. The
     * asynchronous result goes to mResponseHandler.
     */
    private static void getUserInfo(String pCode) {
        Log.d(TAG, "getUserInfo..");

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("appid", BuildConfig.WECHAT_APP_ID);
        params.add("secret", BuildConfig.WECHAT_APP_SECRET);
        params.add("code",pCode);
        params.add("grant_type", "authorization_code");
        client.get(url, params, mResponseHandler);
    }

    /**
     * One handler shared by all requests. It reports Success with the openid field, and Failed
     * when the body is null or lacks that field, or when the request fails.
     */
    private static JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler(){

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.d(TAG, "getUserInfo..response.");
            if (null == response) {
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
            } else {
                if( response.has("access_token") ) {
                    response.optString("access_token");
                }

                if( response.has("openid") ) {
                    String openId = response.optString("openid");
                    Log.d(TAG, "openId..." + openId);
                    OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Success, openId);
                } else {
                    OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
                }
            }
        }

        // The two onFailure overloads cover JSON and plain-text error bodies, and both report
        // Failed.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
        }
    };

}
