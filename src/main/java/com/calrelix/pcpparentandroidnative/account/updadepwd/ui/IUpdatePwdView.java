/*
 * View contract for password change: supplies the three entered passwords, shows the countdown and
 * receives the success notification.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.ui;

import com.calrelix.pcpparentandroidnative.account.base.ui.IViewBase;

public interface IUpdatePwdView extends IViewBase {

    CharSequence getPassword();

    void refreshCaptchaUI(int secondsLeft);

    void onUpdatePwdSuccess();

    CharSequence getOldPassword();

    CharSequence getNewPassword();
}
