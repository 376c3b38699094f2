/*
 * Callback contract that adds an SMS-sent notification to the shared callbacks.
 */
package com.calrelix.pcpparentandroidnative.account.sms.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface ISmsCallback extends ICallbackBase {
    void onSendSmsSuccess();
}
