/*
 * Drives QQ and WeChat third-party login. The SDK helper yields an open id: through
 * OpenLoginResult for WeChat, and through QQUiListener for QQ, which reads "openid". That id is
 * registered on the server, which returns an app account. The account is then logged in with a
 * fixed password, updating AuthManager. For WeChat, if a different open id is already stored, the
 * server first moves the account to the new id. Each doLogin call replaces the callback and
 * message strings, so only one login should be in flight.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.calrelix.openlogin.OpenLoginUtil;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.account.openlogin.WechatAccountUpdater;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpOpenLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.model.ModelOpenLogin;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.utility.CommonDeviceInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class OpenLoginModelImpl implements IOpenLoginModel {
    /**
     * Read by every asynchronous handler when it fires. A second doLogin before the first finishes
     * sends the first login's results to the new callback.
     */
    private IOpenLoginCallback mCallback;

    /**
     * Filled from resources by initMsg on each doLogin call; null before the first one.
     */
    private String loginFailed = null;
    private String unInstalled = null;
    private String cancelLogin = null;

    private void initMsg(Context pContext) {
        loginFailed = pContext.getString(R.string.login_failed);
        unInstalled = pContext.getString(R.string.uninstalled);
        cancelLogin = pContext.getString(R.string.login_cancel);
    }

    @Override
    public void doLoginQQ(Activity pActivity, IOpenLoginCallback pCallback) {
        mCallback = pCallback;
        initMsg(pActivity);
        OpenLoginUtil.getInstance().setResultCallBack(new OpenLoginResult(LoginType.QQ)).loginQQ(pActivity);
    }

    @Override
    public void doLoginWechat(Context pContext, IOpenLoginCallback pCallback) {
        mCallback = pCallback;
        initMsg(pContext);
        OpenLoginUtil.getInstance().setResultCallBack(new OpenLoginResult(LoginType.Wechat)).loginWechat(pContext);
    }

    @Override
    public IUiListener getIUiListener() {
        // Each call returns a fresh listener that reports through the current mCallback and
        // messages.
        return new QQUiListener();
    }

    class QQUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                notifyMsg(LoginType.QQ, loginFailed);
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                // An empty JSON object from the QQ SDK counts as a failed login.
                if (jsonResponse != null && jsonResponse.length() == 0) {
                    notifyMsg(LoginType.QQ, loginFailed);
                } else {
                    initOpenidAndToken(jsonResponse);
                }
            }
        }

        @Override
        public void onError(UiError pUiError) {
            notifyMsg(LoginType.QQ, loginFailed);
        }

        @Override
        public void onCancel() {
            notifyMsg(LoginType.QQ, cancelLogin);
        }
    }

    private void login3tpOnServer(String pOpenId, final LoginType pLoginType) {
        HttpOpenLogin httpOpenLogin = new HttpOpenLogin();
        // The server source tag is "weixin" for WeChat and "qq" otherwise; WechatAccountUpdater
        // compares the parent's from field with "weixin".
        final String source = (pLoginType == LoginType.Wechat) ? "weixin" : "qq";
        httpOpenLogin.register(pOpenId, source, CommonDeviceInfo.getBrand(), CommonDeviceInfo.getModel(), CommonDeviceInfo.getDeviceUUID()
                , new HttpInterfaceResponseHandler<ModelOpenLogin>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, HttpModelBase response, Throwable throwable) {
                // loginFailed is passed to HttpErrorHandler as the fallback text.
                notifyMsg(pLoginType, HttpErrorHandler.getErrorMsg(response, loginFailed));
            }

            @Override
            public Class<ModelOpenLogin> getClassObj() {
                return ModelOpenLogin.class;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, ModelOpenLogin response) {
                // Accounts created through open login use a fixed password.
                AuthManager.getInstance().setAccount(response.account, "123456");
                MobclickAgent.onProfileSignIn(response.account, source);
                // mCallback is read when registration succeeds, not when login started.
                loginAccount(response.account, "123456", pLoginType, mCallback);
            }
        });
    }

    private void loginAccount(final String pAccount, final String pPwd, final LoginType pLoginType, final ICallbackBase pCallback) {
        HttpLogin http = new HttpLogin();
        http.login(pAccount, pPwd, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (pLoginType == LoginType.Wechat) {
                    // The account returned by registration is stored under the open-id key, the
                    // same key OpenLoginResult later compares with a fresh open id.
                    SharedPreferencesUtil.setString(WechatAccountUpdater.KEY_WECHAT_OPEN_ID, pAccount);
                }


                AuthManager.getInstance().setAccount(pAccount, pPwd);
                AuthManager.getInstance().setAuthorized(true);
                if (pCallback != null) {
                    pCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Login errors go straight to the callback without the login-type prefix that
                // notifyMsg adds.
                AuthManager.getInstance().setAuthorized(false);
                if (pCallback != null) {
                    pCallback.onError(loginFailed);
                }
            }
        });
    }

    private void updateWechatAccount(final String oldOpenId, final String newOpenId) {
        HttpOpenLogin http = new HttpOpenLogin();
        http.updateWechatAccount(oldOpenId, newOpenId, new HttpInterfaceResponseHandler<String>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, String pResponseBody) {
                // Setting this flag stops WechatAccountUpdater.needRelogin from requesting another
                // re-login.
                SharedPreferencesUtil.setBoolean(WechatAccountUpdater.KEY_WECHAT_LOGINED, true);
                // After the server has moved the account, the new open id is registered as usual.
                login3tpOnServer(newOpenId, LoginType.Wechat);

            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                notifyMsg(LoginType.Wechat, loginFailed);
            }

            @Override
            public Class<String> getClassObj() {
                return String.class;
            }
        });
    }

    private void notifyMsg(LoginType pLoginType, String msg) {
        if (mCallback != null) {
            // The message is the login type's label with the text appended directly, with no
            // separator.
            mCallback.onError(pLoginType.value() + msg);
        }
    }

    class OpenLoginResult implements OpenLoginUtil.ResultCallBack {

        LoginType mLoginType;

        public OpenLoginResult(LoginType pLoginType) {
            mLoginType = pLoginType;
        }

        @Override
        public void onSuccess(String openId) {
            String savedOpenId = SharedPreferencesUtil.getString(WechatAccountUpdater.KEY_WECHAT_OPEN_ID, null);
            // Only WeChat takes the update path, when a stored id exists and differs: saved "A"
            // and new "B" call updateWechatAccount("A", "B"). An empty or equal stored id, or any
            // QQ login, registers directly.
            if (LoginType.Wechat == mLoginType && !TextUtils.isEmpty(savedOpenId) && !savedOpenId.equals(openId)) {
                updateWechatAccount(savedOpenId, openId);
            } else {
                login3tpOnServer(openId, mLoginType);
            }
        }

        @Override
        public void onFail() {
            notifyMsg(mLoginType, loginFailed);
        }

        /**
         * Intentionally empty; the flow continues when another callback fires.
         */
        @Override
        public void onWaiting() {

        }

        @Override
        public void onAppNotExist() {
            notifyMsg(mLoginType, unInstalled);
        }

        @Override
        public void onCancel() {
            notifyMsg(mLoginType, cancelLogin);
        }
    }

    /**
     * A missing or non-string "openid" throws; the exception is caught and reported as a QQ login
     * failure.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String openId = jsonObject.getString("openid");
            login3tpOnServer(openId, LoginType.QQ);
        } catch (Exception e) {
            notifyMsg(LoginType.QQ, loginFailed);
        }
    }

    /**
     * Each constant carries a display label that notifyMsg puts before error messages.
     */
    public enum LoginType {
        Wechat("微信"),
        QQ("QQ");

        private String value;

        LoginType(String pValue) {
            this.value = pValue;
        }

        public String value() {
            return value;
        }
    }
}
