/*
 * Order-query result. isPayed and isPaying compare return_code with fixed strings, and
 * TextUtils.equals makes a null code match neither.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.model;

import android.text.TextUtils;

public class ModelOrderState {
    public String return_code;
    public String return_msg;

    public boolean isPayed(){
        return TextUtils.equals(return_code,"SUCCESS");
    }

    public boolean isPaying() {
        return TextUtils.equals(return_code, "USERPAYING");
    }
}
