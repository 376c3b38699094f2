/*
 * Defines what the password-recovery presenter needs from its screen: input fields, countdown
 * display and success handling.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.ui;

import com.calrelix.pcpparentandroidnative.account.base.ui.IViewBase;

public interface IRetrievePwdView extends IViewBase {

    void onRetrievePwdSuccess();

    void refreshCaptchaUI(int time);

    CharSequence getPhone();

    CharSequence getPassword();

    CharSequence getCaptcha();
}
