/*
 * Contract for requesting an SMS verification code for a phone number, with the result reported
 * through an ISmsCallback.
 */
package com.calrelix.pcpparentandroidnative.account.sms.model;

import com.calrelix.pcpparentandroidnative.httpinterface.sms.http.HttpSendSms;

public interface ISmsModel {

    void sendSmsCaptcha(CharSequence phone, HttpSendSms.EnumSmsType smsType, CharSequence source,  ISmsCallback pCallback);
}
