/*
 * Runs QQ login through the Tencent SDK. Login checks that the QQ package is installed, creates
 * the Tencent API with QQ_APP_ID and, when there is no valid session, starts the SDK login whose
 * LoginCallback receives the reply. initOpenidAndToken reads the token, expiry and openid from the
 * reply, stores them on the API and reports Success. Errors and empty replies report Failed, and
 * cancels report Canceled. Every outcome goes through OpenLoginUtil.notifyResult, and each login
 * call replaces mContext and mApi, which the callback uses later.
 */
package com.calrelix.openlogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin {
    private final static String TAG = QQLogin.class.getSimpleName();

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static QQLogin mInstance;

    private Context mContext;

    private Tencent mApi;

    private QQLogin() {
    }

    public static QQLogin getInstance() {
        synchronized (QQLogin.class) {
            if (mInstance == null) {
                mInstance = new QQLogin();
            }
            return mInstance;
        }
    }

    /**
     * The Activity path reports one of three results. It reports AppNotExist if QQ is missing and
     * Waiting once the SDK login starts. It reports Success at once if the SDK already holds a
     * valid session with a non-null openid; a valid session with a null openid reports nothing.
     */
    public void login(Activity pActivity) {
        mContext = pActivity;
        if (!isQQInstalled(mContext)) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.AppNotExist);
        } else {
            // Each call creates a fresh Tencent instance bound to the application context.
            mApi = Tencent.createInstance(BuildConfig.QQ_APP_ID, mContext.getApplicationContext());
            Log.i(TAG, "login.." + mApi.isSessionValid());
            if (!mApi.isSessionValid()) {
                mApi.login(pActivity, "get_user_info", new LoginCallback());
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Waiting);
            } else {
                Log.i(TAG, "VALID.." + mApi.getOpenId());
                if (null != mApi.getOpenId()) {
                    OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Success, mApi.getOpenId());
                }
            }
        }
    }

    /**
     * The Fragment path makes the same checks but reports only AppNotExist itself. On an existing
     * valid session it just logs, and otherwise results arrive through LoginCallback.
     */
    public void login(Fragment pFragment) {
        mContext = pFragment.getContext();
        if (!isQQInstalled(mContext)) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.AppNotExist);
        } else {
            mApi = Tencent.createInstance(BuildConfig.QQ_APP_ID, mContext.getApplicationContext());
            Log.i(TAG, "login.." + mApi.isSessionValid());
            if (!mApi.isSessionValid()) {
                mApi.login(pFragment, "get_user_info", new LoginCallback());
            } else {
                Log.i(TAG, "VALID..");
            }
        }
    }

    private void updateUserInfo() {
        Log.i(TAG, "updateUserInfo.." + mApi.isSessionValid());
        if (mApi != null && mApi.isSessionValid()) {
            new UserInfo(mContext, mApi.getQQToken());
        }
    }

    /**
     * getString throws when any of the three keys is missing, which lands in the catch and reports
     * Failed. The token and openid are stored only when all three are non-empty, but Success is
     * reported with openId either way, e.g. an empty expires_in still yields Success.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mApi.setAccessToken(token, expires);
                mApi.setOpenId(openId);
            }

            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Success, openId);
        } catch (Exception e) {
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
        }
    }

    // 判断qq是否安装
    public static boolean isQQInstalled(Context context) {
        boolean result = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so result
            // stays false.
            PackageInfo pi = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            if (null != pi) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException pE) {
            pE.printStackTrace();
        }
        return result;
    }

    /**
     * Maps SDK outcomes. A null or empty JSON reply and onError report Failed, onCancel reports
     * Canceled, and any other reply goes to initOpenidAndToken.
     */
    class LoginCallback implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.d(TAG, "onComplete");
            if (null == response) {
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
                return;
            }
            initOpenidAndToken(jsonResponse);
        }

        @Override
        public void onError(UiError pUiError) {
            Log.e(TAG, pUiError.errorMessage);
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Failed);
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel ");
            OpenLoginUtil.getInstance().notifyResult(OpenLoginUtil.LoginResult.Canceled);
        }
    }
}
