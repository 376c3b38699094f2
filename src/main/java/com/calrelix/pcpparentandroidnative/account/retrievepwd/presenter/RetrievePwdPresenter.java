/*
 * Presenter for the password-recovery screen: it reads input from the view, forwards it to the
 * reset model or the SMS model, and routes their results back to the view as loading, toast and
 * success calls. It serves as the callback for both models, so each finished request ends in
 * hideLoading through onError or a success method. After a captcha is sent it runs a one-second
 * countdown on the main thread that drives the view's captcha button, and onDestroy must be called
 * to stop it.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.presenter;

import android.os.Handler;
import android.os.Looper;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.model.IRetrievePwdModel;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.model.RetrievePwdModelImpl;
import com.calrelix.pcpparentandroidnative.account.retrievepwd.ui.IRetrievePwdView;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsCallback;
import com.calrelix.pcpparentandroidnative.account.sms.model.ISmsModel;
import com.calrelix.pcpparentandroidnative.account.sms.model.SmsModelImpl;
import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;

public class RetrievePwdPresenter implements ISmsCallback {

    /**
     * Length of the captcha resend countdown, in seconds given the one-second repost delay.
     */
    private static final int COUNT = 60;
    /**
     * Tag sent with every SMS request made from this screen.
     */
    static final String source = "retrieve";
    private int mTimeCount = COUNT;
    Handler mHandler;
    // Counts down once per second until the captcha can be requested again
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            // Reports the current value, then decrements, and reposts while the value stays at or
            // above zero; starting from 60 the view sees 60, 59, down to 1, then 0, which is 61
            // calls, and the call with 0 lets the view re-enable the button.
            mRetrievePwdView.refreshCaptchaUI(mTimeCount--);
            if (mTimeCount >= 0)
                mHandler.postDelayed(this, 1000);
        }
    };
    IRetrievePwdView mRetrievePwdView;
    IRetrievePwdModel mRetrievePwdModel;
    ISmsModel mSmsModel;

    public RetrievePwdPresenter(IRetrievePwdView pRetrievePwdView) {
        this.mRetrievePwdView = pRetrievePwdView;
        this.mRetrievePwdModel = new RetrievePwdModelImpl();
        this.mSmsModel = new SmsModelImpl();
        // Bound to the main looper so the countdown runs on the UI thread and can update views
        // directly.
        mHandler = new Handler(Looper.getMainLooper());
    }


    public void sendSmsCaptcha() {

        mRetrievePwdView.showLoading(false);
        // Passes the raw phone text; checking it is left to the SMS model, and the outcome arrives
        // through onError or onSendSmsSuccess on this presenter.
        mSmsModel.sendSmsCaptcha(mRetrievePwdView.getPhone(), HttpSendSms.EnumSmsType.Text, source, this);
    }
    // Sends the captcha as a voice message
    public void sendVoiceSmsCaptcha() {
        mRetrievePwdView.showLoading(false);
        mSmsModel.sendSmsCaptcha(mRetrievePwdView.getPhone(), HttpSendSms.EnumSmsType.Voice, source, this);
    }

    public void retrievePwd() {
        mRetrievePwdView.showLoading(false);
        mRetrievePwdModel.retrievePwd(mRetrievePwdView.getPhone(), mRetrievePwdView.getCaptcha(), mRetrievePwdView.getPassword(), this);
    }

    @Override
    public void onError(String pMessage) {
        mRetrievePwdView.hideLoading();
        mRetrievePwdView.showMsg(pMessage);
    }

    @Override
    public void onError(int pMessageRes) {
        // Resolves the resource through the view's context and reuses the string overload, so both
        // error forms hide loading the same way.
        onError(mRetrievePwdView.getContext().getString(pMessageRes));
    }


    @Override
    public void onSuccess() {

        mRetrievePwdView.hideLoading();
        mRetrievePwdView.onRetrievePwdSuccess();

    }

    @Override
    public void onSendSmsSuccess() {
        mRetrievePwdView.hideLoading();
        mRetrievePwdView.showMsg(mRetrievePwdView.getContext().getString(R.string.send_sms_success));
        // The counter is reset before posting so the countdown a successful send starts is shown
        // from 60.
        mTimeCount = COUNT;
        mHandler.post(mTimer);
    }

    public void onDestroy(){
        if (mHandler!=null){
            // Removes pending timer posts so no refresh reaches the view after the screen is gone.
            mHandler.removeCallbacks(mTimer);
        }
    }
}
