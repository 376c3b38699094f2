/*
 * Contract the registration screen implements: reads phone, password, captcha and terms state, and
 * receives captcha countdown and registration-success callbacks.
 */
package com.calrelix.pcpparentandroidnative.account.register.ui;

import com.calrelix.pcpparentandroidnative.account.base.ui.IViewBase;

public interface IRegisterView extends IViewBase {

    void onRegisterSuccess();

    void refreshCaptchaUI(int secondsLeft);

    CharSequence getPhone();

    CharSequence getPassword();

    CharSequence getCaptcha();

    boolean isTermsAgreed();
}
