/*
 * A singleton facade that starts QQ or WeChat login through QQLogin and WechatLogin and relays
 * their outcomes to one ResultCallBack. Its setters return the instance for chaining, e.g.
 * getInstance().setResultCallBack(cb).loginWechat(ctx). Register the callback before calling
 * login. Outcomes such as AppNotExist or Waiting are reported synchronously inside the login
 * calls, and they are dropped while no callback is set. setWechatHandler passes an incoming intent
 * to the WeChat API.
 */
package com.calrelix.openlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Utility class for Qq and Wechat login
 */
public class OpenLoginUtil {

    public static OpenLoginUtil mInstance;

    private ResultCallBack mResultCallBack;

    private OpenLoginUtil() {
    }

    // Singleton util
    public static OpenLoginUtil getInstance() {
        // Locking the class makes concurrent first calls share one instance.
        synchronized (OpenLoginUtil.class) {
            if (mInstance == null) {
                mInstance = new OpenLoginUtil();
            }
            return mInstance;
        }
    }

    /**
     * Register handler of wechat login result.
     */
    public OpenLoginUtil setWechatHandler(Context pContext, Intent pIntent, IWXAPIEventHandler pHandler) {
        // The first use of WechatLogin also creates it with this Context, and that Context is the
        // one it keeps.
        WechatLogin.getInstance(pContext).setCallBack(pIntent, pHandler);
        return mInstance;
    }

    /**
     * Replaces any earlier callback, so only the latest one receives results.
     */
    public OpenLoginUtil setResultCallBack(ResultCallBack pResultCallBack) {
        mResultCallBack = pResultCallBack;
        return mInstance;
    }

    // Trigger qq app for login
    public void loginQQ(Activity pActivity) {
        QQLogin.getInstance().login(pActivity);
    }

    // Trigger qq app for login
    public void loginQQ(Fragment pFragment) {
        QQLogin.getInstance().login(pFragment);
    }

    // Trigger wechat app for login
    public void loginWechat(Context pContext) {
        WechatLogin.getInstance(pContext).login();
    }

    /**
     * Does nothing when no callback is set. Success reads param[0], so it must be called with the
     * openid; the other results ignore param.
     */
    public void notifyResult( LoginResult pResult, String...param ) {
        if (null != mResultCallBack) {
            switch (pResult) {
                case Success:
                    mResultCallBack.onSuccess(param[0]);
                    break;
                case Failed:
                    mResultCallBack.onFail();
                    break;
                case AppNotExist:
                    mResultCallBack.onAppNotExist();
                    break;
                case Waiting:
                    mResultCallBack.onWaiting();
                    break;
                case Canceled:
                    mResultCallBack.onCancel();
                    break;
            }
        }
    }

    /**
     * Protected, so only this package and subclasses can name these results.
     */
    protected enum LoginResult {
        Success,
        Failed,
        Waiting,
        AppNotExist,
        Canceled
    }

    public interface ResultCallBack {
        void onSuccess( String pOpenId );

        void onFail();

        void onCancel();

        void onWaiting();

        void onAppNotExist();
    }
}
