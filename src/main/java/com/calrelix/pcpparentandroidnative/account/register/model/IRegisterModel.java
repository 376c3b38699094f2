/*
 * Registers an account from phone, captcha, device details, password and terms consent, reporting
 * to a callback.
 */
package com.calrelix.pcpparentandroidnative.account.register.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface IRegisterModel {
    void register(CharSequence pPhone, CharSequence pCaptcha, String pBrand, String pModel, String pImei, CharSequence pPassword, boolean isTermsAgreed, ICallbackBase pCallback);

}
