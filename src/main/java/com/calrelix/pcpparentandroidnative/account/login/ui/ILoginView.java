/*
 * Login screen view: supplies the typed phone and password and receives the success signal once
 * login completes.
 */
package com.calrelix.pcpparentandroidnative.account.login.ui;

import com.calrelix.pcpparentandroidnative.account.base.ui.IViewBase;

public interface ILoginView extends IViewBase {

    CharSequence getPhone();

    CharSequence getPassword();

    void onLoginSuccess();
}
