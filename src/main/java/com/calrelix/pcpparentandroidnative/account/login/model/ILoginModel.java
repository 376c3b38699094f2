/*
 * Phone-and-password login step; every outcome, input errors included, is reported only through
 * the given ICallbackBase.
 */
package com.calrelix.pcpparentandroidnative.account.login.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface ILoginModel {
    void doLogin(CharSequence pPhone, CharSequence pPassword, ICallbackBase pICallbackBase);
}
