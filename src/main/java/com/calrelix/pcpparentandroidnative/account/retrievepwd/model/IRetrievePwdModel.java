/*
 * Declares the single operation that resets a password from a phone number, captcha and new
 * password, reporting through a callback.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface IRetrievePwdModel {
    void retrievePwd(CharSequence mobile, CharSequence captcha, CharSequence password, ICallbackBase callback);
}
