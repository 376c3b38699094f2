/*
 * Retries any request that gets a 401 once, after logging in automatically. Each post, get, put
 * and delete override wraps the caller's handler in a ResponseHandlerProxy. It then hands the
 * proxy to HttpInterfaceBaseExt, which prefixes the server address and adds deviceUuid. The proxy
 * keeps the relative URL, params and method. On a 401, if an account is stored, it runs HttpLogin
 * with the stored credentials and, once that succeeds, sends the same request again through the
 * parent class with the caller's own handler. Any other failure, or a 401 with no stored account,
 * reaches the caller unchanged.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.common.buildvariant.UtilBuildVariant;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;

import cz.msebera.android.httpclient.Header;

/**
 * 在这里处理Auto Login相关的操作。
 */
public class HttpInterfaceBaseAutoLogin extends HttpInterfaceBaseExt{
    /**
     * Tells the proxy which of the parent's methods to call again after login; the constructors
     * set it and the retry switch reads it.
     */
    public enum RequestType{
        POST,
        GET,
        PUT,
        DELETE,
    }

    /**
     * Each override hands the parent the relative pUrl, and the proxy keeps that same relative
     * form, so a resend goes through the parent again and gets the server address prefixed once
     * more.
     */
    @Override
    protected void post(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, pParams, RequestType.POST);
        super.post(pUrl, pParams, responseHandlerProxy);
    }

    @Override
    protected void post(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, RequestType.POST);
        super.post(pUrl, responseHandlerProxy);
    }

    @Override
    protected void get(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, pParams, RequestType.GET);
        super.get(pUrl, pParams, responseHandlerProxy);
    }

    @Override
    protected void get(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, RequestType.GET);
        super.get(pUrl, responseHandlerProxy);
    }

    @Override
    protected void put(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, pParams, RequestType.PUT);
        super.put(pUrl, pParams, responseHandlerProxy);
    }

    @Override
    protected void put(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, RequestType.PUT);
        super.put(pUrl, responseHandlerProxy);
    }

    @Override
    protected void delete(String pUrl, RequestParams pParams, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, pParams, RequestType.DELETE);
        super.delete(pUrl, pParams, responseHandlerProxy);
    }

    @Override
    protected void delete(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler, pUrl, RequestType.DELETE);
        super.delete(pUrl, responseHandlerProxy);
    }

    /**
     * Wraps the caller's handler and keeps the original relative URL, params and method, so the
     * same request can be sent again after login. Start, finish, progress, retry and cancel are
     * forwarded as they come.
     */
    private class ResponseHandlerProxy extends AsyncHttpResponseHandler{
        /**
         * The caller's handler; it receives every callback, including the result of a resend.
         */
        private AsyncHttpResponseHandler mResponseHandler;
        private String mUrl;
        private RequestParams mRequestParams;

        private RequestType mRequestType;

        /**
         * Used for requests without params: mRequestParams stays null, and the retry switch uses
         * that to pick the parameterless overload.
         */
        public ResponseHandlerProxy(AsyncHttpResponseHandler pResponseHandler, String pUrl, RequestType pRequestType) {
            mResponseHandler = pResponseHandler;
            mUrl = pUrl;
            mRequestType = pRequestType;
        }

        /**
         * Needs non-null params, since comId is added to them here before the parent adds
         * deviceUuid; the same object is kept for the resend, so both values go out with it again.
         */
        public ResponseHandlerProxy(AsyncHttpResponseHandler pResponseHandler, String pUrl, RequestParams pRequestParams, RequestType pRequestType){
            mResponseHandler = pResponseHandler;
            mUrl = pUrl;
            mRequestType = pRequestType;

            mRequestParams = pRequestParams;
            pRequestParams.add("comId", UtilBuildVariant.getCommID());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            mResponseHandler.onSuccess(statusCode, headers, responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // An empty account, the default asked for here, means no stored login, so there are no
            // credentials to retry with and the failure goes straight to the caller.
            String account = AuthManager.getInstance().getAccount("");

            if (TextUtils.isEmpty(account)) {
                mResponseHandler.onFailure(statusCode, headers, responseBody, error);
            } else {
                // If no password is stored, AuthConfig.DEFAULT_PASSWORD is sent to the login.
                String password = AuthManager.getInstance().getPassword(AuthConfig.DEFAULT_PASSWORD);

                // 401: 重新登录后再次发送原请求
                if (statusCode == 401) {
                    HttpLogin httpLogin = new HttpLogin();
                    // The retry goes to the parent class's post/get/put/delete, so it is not wrapped
                    // in a new proxy: a second 401 goes to the caller instead of logging in again.
                    // Only the server address and a missing deviceUuid are added again.
                    httpLogin.login(account, password, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // mRequestType picks the method and a null mRequestParams picks the
                            // overload, matching the original call: for example get(url, params,
                            // h) comes back as super.get(mUrl, mRequestParams, mResponseHandler).
                            switch (mRequestType){
                                case POST:
                                    if (mRequestParams != null){
                                        HttpInterfaceBaseAutoLogin.super.post(mUrl, mRequestParams, mResponseHandler);
                                    }else {
                                        HttpInterfaceBaseAutoLogin.super.post(mUrl, mResponseHandler);
                                    }
                                    break;
                                case GET:
                                    if (mRequestParams != null){
                                        HttpInterfaceBaseAutoLogin.super.get(mUrl, mRequestParams, mResponseHandler);
                                    }else {
                                        HttpInterfaceBaseAutoLogin.super.get(mUrl, mResponseHandler);
                                    }
                                    break;
                                case PUT:
                                    if (mRequestParams != null){
                                        HttpInterfaceBaseAutoLogin.super.put(mUrl, mRequestParams, mResponseHandler);
                                    }else {
                                        HttpInterfaceBaseAutoLogin.super.put(mUrl, mResponseHandler);
                                    }
                                    break;
                                case DELETE:
                                    if (mRequestParams != null){
                                        HttpInterfaceBaseAutoLogin.super.delete(mUrl, mRequestParams, mResponseHandler);
                                    }else {
                                        HttpInterfaceBaseAutoLogin.super.delete(mUrl, mResponseHandler);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failed login is reported with the login's own status, headers and
                            // body, not those of the original 401.
                            mResponseHandler.onFailure(statusCode, headers, responseBody, error);
                        }
                    });
                } else {
                    // Errors other than 401 are not retried.
                    mResponseHandler.onFailure(statusCode, headers, responseBody, error);
                }
            }
        }

        /**
         * Because start and finish are forwarded here, and a resend talks to mResponseHandler
         * directly, a retried request gives the caller's handler a second start and finish pair.
         */
        @Override
        public void onStart() {
            mResponseHandler.onStart();
        }

        @Override
        public void onFinish() {
            mResponseHandler.onFinish();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            mResponseHandler.onProgress(bytesWritten, totalSize);
        }

        @Override
        public void onRetry(int retryNo) {
            mResponseHandler.onRetry(retryNo);
        }

        @Override
        public void onCancel() {
            mResponseHandler.onCancel();
        }
    }
}
