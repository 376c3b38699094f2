/*
 * Callback shape used by HttpInterfaceBaseConvertResponseBody: getClassObj() names the type a
 * success body is parsed into, and failures receive the body as HttpModelBase.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import cz.msebera.android.httpclient.Header;

/**
 * 用于获取服务器返回
 * @param <T>
 */
public abstract class HttpInterfaceResponseHandler<T> {
    public abstract void onSuccess(int pStatusCode, Header[] pHeaders, T result);
    public abstract void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pModelBase, Throwable throwable);

    public abstract Class<T> getClassObj();
}
