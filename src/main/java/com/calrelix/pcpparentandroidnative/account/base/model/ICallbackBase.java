/*
 * Result callback for account operations: failure arrives as literal text or a string resource id,
 * and success carries no data.
 */
package com.calrelix.pcpparentandroidnative.account.base.model;

public interface ICallbackBase {
    void onError(String msg);

    void onError(int resId);

    void onSuccess();
}
