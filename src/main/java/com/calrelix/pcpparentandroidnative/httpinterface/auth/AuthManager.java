/*
 * Keeps the app signed in to the server through one shared AuthManager. autoAuth reads the stored
 * account. If there is one, it logs in with the stored password, or the default password when none
 * is stored. Otherwise it registers an account from the device UUID, stores it with the default
 * password and logs in. Every login or registration outcome records the error body and status,
 * sets the authorized flag and broadcasts success or failure through AuthObserver. logout calls
 * the server and, whatever the reply, stores the device UUID as the account and runs autoAuth
 * again.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.auth;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogout;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpOpenLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.login.model.ModelOpenLogin;
import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;
import com.calrelix.pekallandroidutility.utility.CommonDeviceInfo;
import com.calrelix.pekallandroidutility.utility.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * 单例模式，负责单登陆
 */

public class AuthManager {

    /**
     * Created lazily inside getInstance while holding the class lock.
     */
    private static AuthManager mInstance;
    /**
     * Last known outcome; written only through setAuthorized, which also notifies listeners.
     */
    private boolean isAuthorized = false;
    /**
     * True from the moment autoAuth starts until a login or registration callback ends the
     * attempt; while true, autoAuth does nothing.
     */
    private boolean isAuthoring = false;

    /**
     * Parsed body of the last failed login or registration; null after a successful login.
     * isAccountInvalid reads it.
     */
    private HttpModelBase mLoginErrorInfo;

    /**
     * HTTP status of the last failure; stays 0 until the first failure and is not reset on
     * success.
     */
    private int mErrorCode = 0;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        synchronized (AuthManager.class) {
            if (mInstance == null) {
                mInstance = new AuthManager();
            }
            return mInstance;
        }
    }

    public void autoAuth() {
        if (!isAuthoring) {
            isAuthoring = true;
            Context context = UtilApplication.getUtilApplication();
            // A null default means a missing account comes back as null, which selects the
            // registration branch below.
            String account = AuthManager.getInstance().getAccount(null);

            log("autoAuth account = " + account);

            boolean isRegistered = account != null;
            if (isRegistered) {
                String pwd = UtilSharedPreferences.getPrefString(context, AuthConfig.PreferenceKeys.PASSWORD, AuthConfig.DEFAULT_PASSWORD);
                loginAccount(account, pwd);
            } else {
                registerByUUID();
            }
        }
    }

    /**
     * True only when authorized and the stored account differs from the device UUID. After
     * onLogout stores the UUID as the account, this returns false even once login succeeds. A
     * missing account reads as "", which never matches the UUID.
     */
    public boolean isManualLogin() {
        boolean isManualLogin = AuthManager.getInstance().isAuthorized();
        String account = getAccount("");
        isManualLogin &= !account.equals(UtilDeviceUUID.getDeviceUUID());
        return isManualLogin;
    }

    private void loginAccount(String pAccount, String pPwd) {
        log("loginAccount");
        HttpLogin http = new HttpLogin();

        http.login(pAccount, pPwd, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                log("loginAccount fail");
                mErrorCode = statusCode;

                // Cleared before setAuthorized so that a listener reacting to the failure can call
                // autoAuth and start a new attempt instead of being ignored.
                isAuthoring = false;

                // The null check covers a body that yields no model. When there is one, the HTTP
                // status is copied into it so callers of getLoginErrorInfo see both.
                mLoginErrorInfo = GsonUtils.jsonDeserializer(responseString, HttpModelBase.class);
                if (mLoginErrorInfo != null) {
                    mLoginErrorInfo.statusCode = statusCode;
                }
                setAuthorized(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                log("loginAccount succ");

                isAuthoring = false;
                // Dropping the old error makes isAccountInvalid return false after a success.
                mLoginErrorInfo = null;
                setAuthorized(true);
            }
        });
    }

    private void registerByUUID() {
        log("registerByUUID ");
        HttpOpenLogin http = new HttpOpenLogin();
        http.register(UtilDeviceUUID.getDeviceUUID(), AuthConfig.RegisterSource.UUID, CommonDeviceInfo.getBrand(),
                CommonDeviceInfo.getModel(), CommonDeviceInfo.getDeviceUUID(), new HttpInterfaceResponseHandler<ModelOpenLogin>() {
                    @Override
                    public void onSuccess(int pStatusCode, Header[] pHeaders, ModelOpenLogin pResponseBody) {
                        log("registerByUUID succ");
                        // Storing the new account first means the next autoAuth takes the login
                        // branch instead of registering again.
                        AuthManager.getInstance().setAccount(pResponseBody.account, AuthConfig.DEFAULT_PASSWORD);
                        // isAuthoring stays true through this chained login; the login callbacks
                        // clear it.
                        loginAccount(pResponseBody.account, AuthConfig.DEFAULT_PASSWORD);

                        MobclickAgent.onProfileSignIn(pResponseBody.account, AuthConfig.RegisterSource.UUID);
                    }

                    @Override
                    public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                        mErrorCode = pStatusCode;
                        // The failure body is kept as the handler delivers it, so isAccountInvalid
                        // can check its error_code.
                        mLoginErrorInfo = pResponseBody;
                        log("registerByUUID fail");
                        isAuthoring = false;
                        setAuthorized(false);
                    }

                    @Override
                    public Class<ModelOpenLogin> getClassObj() {
                        return ModelOpenLogin.class;
                    }
                });
    }

    /**
     * A null argument removes the matching stored value instead of writing it.
     */
    public void setAccount(String username, String pwd) {
        if (username == null) {
            SharedPreferencesUtil.remove(AuthConfig.PreferenceKeys.ACCOUNT, Context.MODE_MULTI_PROCESS);
        } else {
            SharedPreferencesUtil.setString(AuthConfig.PreferenceKeys.ACCOUNT, username, Context.MODE_MULTI_PROCESS);
        }
        if (pwd == null) {
            SharedPreferencesUtil.remove(AuthConfig.PreferenceKeys.PASSWORD);
        } else {
            SharedPreferencesUtil.setString(AuthConfig.PreferenceKeys.PASSWORD, pwd);
        }
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    /**
     * Notifies listeners synchronously on the calling thread on every call, even when the value
     * does not change.
     */
    public void setAuthorized(boolean pIsAuthorized) {
        log("setAuthorized " + pIsAuthorized);
        this.isAuthorized = pIsAuthorized;
        if (pIsAuthorized) {
            AuthObserver.getInstance().notifyAuthSuccess();
        } else {
            AuthObserver.getInstance().notifyAuthFailure();
        }
    }

    /**
     * Because the account is now non-null, autoAuth takes the login branch with the device UUID
     * and default password. If an attempt is already running, autoAuth does nothing.
     */
    private void onLogout() {
        MobclickAgent.onProfileSignOff();
        setAccount(UtilDeviceUUID.getDeviceUUID(), AuthConfig.DEFAULT_PASSWORD);
        autoAuth();
    }

    public void logout() {
        HttpLogout httpLogout = new HttpLogout();
        // Both outcomes run onLogout, so the local reset and re-authentication do not depend on
        // the server reply.
        httpLogout.logout(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLogout();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onLogout();
            }
        });
    }

    private void log(String msg) {
        Log.d(AuthManager.class.getSimpleName(), msg);
    }

    @Nullable
    public String getAccount(String defaultValue) {
        return SharedPreferencesUtil.getString(AuthConfig.PreferenceKeys.ACCOUNT, defaultValue, Context.MODE_MULTI_PROCESS);
    }

    public String getPassword(String defaultValue) {
        return SharedPreferencesUtil.getString(AuthConfig.PreferenceKeys.PASSWORD, defaultValue, Context.MODE_MULTI_PROCESS);
    }

    public HttpModelBase getLoginErrorInfo() {
        return mLoginErrorInfo;
    }

    /**
     * True only when the last failure carried the CODE_INVALID_ACCOUNT error code.
     */
    public boolean isAccountInvalid() {
        return mLoginErrorInfo != null && TextUtils.equals(mLoginErrorInfo.error_code, AuthConfig.CODE_INVALID_ACCOUNT);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
