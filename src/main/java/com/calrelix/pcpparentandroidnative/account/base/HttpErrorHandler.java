/*
 * Turns a failed HTTP reply into a message, passed either to an ICallbackBase or back as a plain
 * string. Each method first parses the body into an HttpModelBase. A body that parses supplies its
 * description, and anything else falls back to the caller's default.
 */
package com.calrelix.pcpparentandroidnative.account.base;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class HttpErrorHandler {

    public static void proc(ICallbackBase pCallbackBase, String response, int defaultErrorMsgId) {
        HttpModelBase base = HttpModelBase.fromJson(response);

        if (base != null) {
            // Error code "90000" is reported through the incorrect_username_or_password resource
            // instead of the server's description.
            if(base.error_code.equals("90000")){
                pCallbackBase.onError(R.string.incorrect_username_or_password);
            }else {
                // Unlike getErrorMsg, this passes an empty description on as it is.
                pCallbackBase.onError(base.description);
            }
        } else {
            pCallbackBase.onError(defaultErrorMsgId);
        }
    }

    /**
     * Uses the same fallback as getErrorMsg and delivers the result straight to the callback's
     * String onError.
     */
    public static void proc(ICallbackBase pCallbackBase, String response, String defaultErrorMsg) {
        pCallbackBase.onError(getErrorMsg(response, defaultErrorMsg));
    }

    public static String getErrorMsg(String response, String defaultErrorMsg) {
        HttpModelBase base = HttpModelBase.fromJson(response);

        if (base != null && base.description.length() > 0) {
            return base.description;
        }

        return defaultErrorMsg;
    }

    /**
     * Applies the same test as the String overload to a body the caller has already parsed.
     */
    public static String getErrorMsg(HttpModelBase base, String defaultErrorMsg) {
        if (base != null && base.description.length() > 0) {
            return base.description;
        }

        return defaultErrorMsg;
    }
}
