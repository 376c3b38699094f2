/*
 * Requests the push server address from the assign server and reports the outcome through
 * OnServerGetListener, either as onServerGet with a URL read from Configuration or as onTimeout.
 * All state changes happen in PushServerHandler, which receives the reply messages Transaction
 * sends to it as well as a delayed timeout message it sends to itself. mLoading stops a second
 * request from starting while one is in flight, and isTimeOut ends the 500 ms retry loop once the
 * deadline has passed. Callbacks are skipped while the listener is null, so set it before calling
 * getPushServer.
 */
package com.calrelix.push;

import android.os.Handler;
import android.os.Message;

import com.calrelix.push.config.Configuration;
import com.calrelix.push.trans.bean.ResultBean;
import com.calrelix.push.trans.control.Transaction;
import com.calrelix.push.trans.result.ResultObj;
import com.calrelix.push.trans.result.TransConstant;
import com.calrelix.push.trans.result.TransResult;
import com.calrelix.push.utils.Util;

/**
 * <p>
 * 从分配服务器获取push服务器地址
 * 　获取成功或超时后通过监听回调通知
 */
public class PushServerGetter {

    private static final String TAG = PushServerGetter.class.getSimpleName();
    private static final int MSG_TIME_OUT = 802;

    private static PushServerGetter mInstance = null;

    private OnServerGetListener mOnServerGetListener;

    /**
     * Deadline in milliseconds for one round of requests, retries included, and 60 000 unless
     * getPushServer(int) overrides it; the new value stays for later calls.
     */
    private int mTimeOut = 60 * 1000;
    /**
     * True from the start of a request until a success, a failed reply or the timeout clears it.
     */
    private boolean mLoading = false;
    /**
     * Set only by the timeout and checked after a failed reply, so retries stop once the deadline
     * has passed.
     */
    private boolean isTimeOut = false;

    /**
     * The Handler is created on the constructing thread, which therefore needs a Looper, and every
     * callback runs on that thread.
     */
    private Handler mHandler = new PushServerHandler();

    public PushServerGetter() {
    }

    public void setOnServerGetListener(OnServerGetListener pOnServerGetListener) {
        mOnServerGetListener = pOnServerGetListener;
    }

    /**
     * Calling this while loading restarts the countdown from now with the new timeout instead of
     * sending a second request; for example, 30 s into a 60 s wait, getPushServer(60000) moves the
     * deadline to 90 s after the start.
     */
    public void getPushServer(int timeout) {

        this.mTimeOut = timeout;
        // 如果正在请求，直接刷新超时消息
        if (mLoading) {
            mHandler.removeMessages(MSG_TIME_OUT);
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, mTimeOut);
        } else {
            getPushServer();
        }
    }

    public void getPushServer() {
        // Does nothing while a request is outstanding.
        if (!mLoading) {
            isTimeOut = false;
            mLoading = true;
            // 设置超时信号, 防止请求没有回调
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, mTimeOut);

            Transaction.getPushServerInfo(mHandler,
                    Configuration.getPushAssignServerUrl());
        }
    }

    private class PushServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The timeout message carries no obj; it ends loading and reports onTimeout, but a
            // reply that arrives later is still handled below.
            if (msg.what == MSG_TIME_OUT) {// 请求超时处理
                mLoading = false;
                isTimeOut = true;

                if (mOnServerGetListener != null) {
                    mOnServerGetListener.onTimeout();
                }
                return;
            }

            // Any other message is taken as a TransResult sent by Transaction.
            TransResult transResult = (TransResult) msg.obj;
            int keyIndex = transResult.getKeyIndex();
            ResultObj resultObj = transResult.getResultObj();
            ResultBean resultBean = (ResultBean) resultObj.getObj();
            int resultCode = resultObj.getResultCode();
            if (resultCode != TransConstant.RESULT_DONE) {
                String errDesc = resultBean != null ? resultBean.toString()
                        : "";
                Util.log(TAG,
                        "getPushServerInfo RESULT_ERR:" + resultCode
                                + "****************" + errDesc);
                Util.log(TAG,
                        "pushUrl is NULL try to get from server:"
                                + Configuration.getPushAssignServerUrl());
                mLoading = false;
                // 没有超时的话，500ms之后自动重试
                if (!isTimeOut) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Transaction
                                    .getPushServerInfo(mHandler,
                                            Configuration
                                                    .getPushAssignServerUrl());
                        }
                    }, 500);
                }
                return;
            }

            // Only keyIndex 15 is handled; other keys with RESULT_DONE are ignored and leave the
            // timeout pending.
            switch (keyIndex) {
                // 获取push服务器信息成功
                case 15:
                    Util.log(TAG,
                            "getPushServerInfo RESULT_DONE:" + resultCode
                                    + "****************" + resultBean.toString());
                    mLoading = false;
                    isTimeOut = false;
                    // 取消超时机制
                    mHandler.removeMessages(MSG_TIME_OUT);

                    if (mOnServerGetListener != null) {
                        // The URL passed on is read from Configuration, not from resultBean.
                        mOnServerGetListener.onServerGet(Configuration
                                .getPushServerUrl());
                    }
                    break;
            }
        }
    }

    public interface OnServerGetListener {
        void onServerGet(String pushServerUrl);

        void onTimeout();
    }

}
