/*
 * Connects the password-change screen to the models. It reads the entered fields from the view,
 * passes them to the update model with itself as the callback, and turns each callback into view
 * calls that hide loading and then show a message or success. After an SMS is sent it also runs a
 * once-per-second countdown on a main-thread Handler, which onDestroy must stop.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.presenter;

import android.os.Handler;
import android.os.Looper;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsCallback;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsModel;
import com.calrelix.pcpparentandroidnative.account.sms.model.SmsModelImpl;
import com.calrelix.pcpparentandroidnative.account.updadepwd.model.IUpdatePwdModel;
import com.calrelix.pcpparentandroidnative.account.updadepwd.model.UpdatePwdModelImpl;
import com.calrelix.pcpparentandroidnative.account.updadepwd.ui.IUpdatePwdView;

public class UpdatePwdPresenter implements ISmsCallback {
    IUpdatePwdView mUpdatePwdView;
    IUpdatePwdModel mUpdatePwdModel;
    ISmsModel mSmsModel;
    /**
     * Bound to the main looper so countdown ticks touch the view on the UI thread.
     */
    Handler mHandler;

    public UpdatePwdPresenter(IUpdatePwdView view) {
        mUpdatePwdView = view;
        mUpdatePwdModel = new UpdatePwdModelImpl();
        mSmsModel = new SmsModelImpl();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void updatePwd() {
        mUpdatePwdView.showLoading(false);
        mUpdatePwdModel.updatePwd(mUpdatePwdView.getOldPassword(), mUpdatePwdView.getNewPassword(),
                mUpdatePwdView.getPassword(), this);
    }

    @Override
    public void onError(String msg) {
        mUpdatePwdView.hideLoading();
        mUpdatePwdView.showMsg(msg);
    }

    /**
     * Resolves the resource through the view's context and delegates, so both error paths hide
     * loading.
     */
    @Override
    public void onError(int resId) {
        onError(mUpdatePwdView.getContext().getString(resId));
    }

    @Override
    public void onSuccess() {
        mUpdatePwdView.hideLoading();
        mUpdatePwdView.onUpdatePwdSuccess();
    }

    private static final int COUNT = 60;
    private int mTimeCount = COUNT;
    /**
     * Each run shows the current count, then decrements it. Starting at 60, the view sees 60, 59,
     * … 0; after showing 0 the count becomes -1 and no further run is posted.
     */
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            mUpdatePwdView.refreshCaptchaUI(mTimeCount);
            mTimeCount--;
            if (mTimeCount >= 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onSendSmsSuccess() {
        mUpdatePwdView.hideLoading();
        mUpdatePwdView.showMsg(mUpdatePwdView.getContext().getString(R.string.send_sms_success));
        mTimeCount = COUNT;
        mHandler.post(mTimer);
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimer);
        }
    }
}
