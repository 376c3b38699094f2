/*
 * Base class for the HTTP interface classes. All subclasses share one static AsyncHttpClient,
 * which the first constructor creates with a scheme registry mapping http to port 80 and https to
 * port 443. The protected get, post, put and delete helpers wrap the caller's handler in
 * ResponseHandlerProxy before sending. Because of that wrapper, each response's headers reach
 * TimeManager.updateTime before the caller's callback runs. Failures also log the status and the
 * body text.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.TimeManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

public abstract class HttpInterfaceBase {

    /**
     * Static, so every subclass instance sends through the same client and its settings.
     */
    protected static AsyncHttpClient mAsyncHttpClient;

    /**
     * Only the first constructed instance creates the client; later instances reuse it.
     */
    public HttpInterfaceBase() {
        if (mAsyncHttpClient == null) {
            mAsyncHttpClient = new AsyncHttpClient(getSchemeRegistry());
        }
    }

    /**
     * Any exception thrown while building the registry is swallowed, and null is returned.
     */
    public static SchemeRegistry getSchemeRegistry() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            // Each scheme name maps to its socket factory and default port.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;
        } catch (Exception ignored) {
        }
        return null;
    }

    protected void post(String pUrl, RequestParams pParams,
                        AsyncHttpResponseHandler pResponseHandler) {
        // The caller's handler is reached only through the proxy, so the time update always runs
        // first.
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.post(pUrl, pParams, responseHandlerProxy);
        // Only the GET and POST helpers log the URL; put and delete send without logging.
        Log.e("lzx", "pUrl ====================" + pUrl);
    }

    protected void post(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(pResponseHandler);
        mAsyncHttpClient.post(pUrl, responseHandlerProxy);
        Log.e("lzx", "pUrl ====================" + pUrl);
    }

    protected void get(String pUrl, RequestParams pParams,
                       AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.get(pUrl, pParams, responseHandlerProxy);
        Log.e("lzx", "pUrl ====================" + pUrl);
    }

    protected void get(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.get(pUrl, responseHandlerProxy);
        Log.e("lzx", "pUrl ====================" + pUrl);
    }

    protected void put(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.put(pUrl, responseHandlerProxy);
    }

    protected void put(String pUrl, RequestParams pParams,
                       AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.put(pUrl, pParams, responseHandlerProxy);
    }

    protected void delete(String pUrl, AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.delete(pUrl, responseHandlerProxy);
    }

    protected void delete(String pUrl, RequestParams pParams,
                          AsyncHttpResponseHandler pResponseHandler) {
        ResponseHandlerProxy responseHandlerProxy = new ResponseHandlerProxy(
                pResponseHandler);
        mAsyncHttpClient.delete(pUrl, pParams, responseHandlerProxy);
    }


    /**
     * Updates TimeManager from response headers on success and on failure alike, then forwards the
     * arguments unchanged. Start, finish, progress, retry and cancel are forwarded too. The wrapped
     * handler must be non-null.
     */
    private class ResponseHandlerProxy extends AsyncHttpResponseHandler {

        /**
         * The handler the caller passed in; every callback is forwarded to it.
         */
        private AsyncHttpResponseHandler mResponseHandler;

        public ResponseHandlerProxy(AsyncHttpResponseHandler pResponseHandler) {
            mResponseHandler = pResponseHandler;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Updating first means the caller's onSuccess already sees the refreshed
            // TimeManager.getCurrentTime.
            TimeManager.getInstance().updateTime(headers);
            mResponseHandler.onSuccess(statusCode, headers, responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TimeManager.getInstance().updateTime(headers);
            // The body is logged before forwarding, so the log entry comes before any work the
            // caller does.
            print(statusCode, responseBody);
            mResponseHandler.onFailure(statusCode, headers, responseBody, error);
        }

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

    /**
     * Decodes the body as UTF-8 for the log. Exceptions are printed, not rethrown, so onFailure
     * still forwards to the caller.
     */
    private void print(int statusCode, byte[] response) {
        try {
            String ret = TextHttpResponseHandler.getResponseString(response, "UTF-8");
            Log.i("httpinterface", "statusCode = " + statusCode + "; response = " + ret);
        }
        catch(Exception pE) {
            pE.printStackTrace();
        }
    }
}
