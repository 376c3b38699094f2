/*
 * Drives the registration screen. It reads the phone, captcha, password and terms choice from the
 * view, adds device brand, model and UUID, and hands everything to the register model. Captcha
 * requests go through the SMS model instead. Both models call back into this presenter, so onError
 * and onSuccess hide the loading state for either flow. After a captcha is sent, a handler runs a
 * per-second countdown on the view, and onDestroy stops it.
 */
package com.calrelix.pcpparentandroidnative.account.register.presenter;

import android.os.Handler;
import android.os.Looper;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.register.model.IRegisterModel;
import com.calrelix.pcpparentandroidnative.account.register.model.RegisterModelImpl;
import com.calrelix.pcpparentandroidnative.account.register.ui.IRegisterView;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsCallback;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsModel;
import com.calrelix.pcpparentandroidnative.account.sms.model.SmsModelImpl;
import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;
import com.calrelix.pekallandroidutility.utility.CommonDeviceInfo;

public class RegisterPresenter implements ISmsCallback {
    IRegisterView mRegisterView;
    IRegisterModel mRegisterModel;
    ISmsModel mSmsModel;
    /**
     * Source tag sent with every captcha request from this screen.
     */
    public static final String source = "register";
    Handler mHandler;

    public RegisterPresenter(IRegisterView pRegisterView) {
        mRegisterView = pRegisterView;
        mRegisterModel = new RegisterModelImpl();
        mSmsModel = new SmsModelImpl();
        // Bound to the main looper so the countdown's view updates run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void sendSmsCaptcha() {
        mRegisterView.showLoading(false);
        mSmsModel.sendSmsCaptcha(mRegisterView.getPhone(), HttpSendSms.EnumSmsType.Text, source, this);
    }

    public void sendVoiceSmsCaptcha() {
        mRegisterView.showLoading(false);
        mSmsModel.sendSmsCaptcha(mRegisterView.getPhone(), HttpSendSms.EnumSmsType.Voice, source, this);
    }

    public void register() {
        mRegisterView.showLoading(false);
        mRegisterModel.register(
                mRegisterView.getPhone(),
                mRegisterView.getCaptcha(),
                CommonDeviceInfo.getBrand(),
                CommonDeviceInfo.getModel(),
                CommonDeviceInfo.getDeviceUUID(),
                mRegisterView.getPassword(),
                mRegisterView.isTermsAgreed(),
                this);
    }

    @Override
    public void onError(String msg) {
        mRegisterView.hideLoading();
        mRegisterView.showMsg(msg);
    }

    @Override
    public void onError(int resId) {
        onError(mRegisterView.getContext().getString(resId));
    }

    @Override
    public void onSuccess() {
        mRegisterView.hideLoading();
        mRegisterView.onRegisterSuccess();
    }

    /**
     * Starting value of the countdown after a successful send.
     */
    private static final int COUNT = 60;
    private int mTimeCount = COUNT;

    // Counts down once per second until the captcha can be requested again
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            // The view gets the value before the decrement. Starting from 60, it shows 60 down to
            // 0, 61 calls in all, and the timer stops when the count reaches -1.
            mRegisterView.refreshCaptchaUI(mTimeCount);
            mTimeCount--;
            if (mTimeCount >= 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onSendSmsSuccess() {
        mRegisterView.hideLoading();
        mRegisterView.showMsg(mRegisterView.getContext().getString(R.string.send_sms_success));

        // Each successful send restarts the count from 60.
        mTimeCount = COUNT;
        mHandler.post(mTimer);
    }

    public void onDestroy() {
        if (mHandler != null) {
            // Drops pending timer posts so the runnable stops touching the view once the screen is
            // gone.
            mHandler.removeCallbacks(mTimer);
        }
    }
}
