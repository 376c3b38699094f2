/*
 * Contract for changing the password from the old, new and repeated entries, reporting through
 * ICallbackBase.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface IUpdatePwdModel {
    void updatePwd(CharSequence oldPassword, CharSequence password,CharSequence repetitionPassword, ICallbackBase pCallback);
}
