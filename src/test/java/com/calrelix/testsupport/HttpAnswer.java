/*
 * Records what an HTTP handler is given and lets a test block until then: onSuccess and onFailure
 * store the status and the result or error model and set mDone, while await runs the main looper
 * through TestServer.idleUntil until mDone holds, or fails the test after 20 s.
 */
package com.calrelix.testsupport;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Test helper: keeps what one of the app's typed HTTP handlers is given (Text: a loopj text
 * handler), and waits for it on the main looper.
 */
public class HttpAnswer<T> extends HttpInterfaceResponseHandler<T> {
    /**
     * Handed back by getClassObj through an unchecked cast, so a class that does not match T only
     * shows up when result is used.
     */
    private final Class<?> mResultClass;
    public int status;
    public T result;
    public HttpModelBase error;
    /**
     * Set only by onSuccess, so awaitResult can tell a failure, whose result stays null, from a
     * success that carries null.
     */
    private boolean mSucceeded;
    private boolean mDone;

    /** resultClass: the class the app parses the body into (for a list, the class of its items). */
    public HttpAnswer(Class<?> resultClass) {
        mResultClass = resultClass;
    }

    @Override
    public void onSuccess(int pStatusCode, Header[] pHeaders, T pResult) {
        status = pStatusCode;
        result = pResult;
        mSucceeded = true;
        mDone = true;
    }

    @Override
    public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pModelBase, Throwable pError) {
        status = pStatusCode;
        error = pModelBase;
        mDone = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getClassObj() {
        return (Class<T>) mResultClass;
    }

    /**
     * Returns this so a test can read a field in one chain, as in answer.await().result.
     */
    public HttpAnswer<T> await() {
        TestServer.idleUntil(() -> mDone);
        return this;
    }

    /** Waits for the answer and returns its result; a failure answer fails the test. */
    public T awaitResult() {
        if (!await().mSucceeded) {
            throw new AssertionError("HTTP " + status);
        }
        return result;
    }

    /** Keeps what a loopj text handler is given. */
    public static class Text extends TextHttpResponseHandler {
        public int status;
        public String body;
        private boolean mDone;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            status = statusCode;
            body = responseString;
            mDone = true;
        }

        /**
         * A failure is recorded exactly as a success, so the caller must check status itself; body
         * then holds whatever text the server sent with the error.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onSuccess(statusCode, headers, responseString);
        }

        public Text await() {
            TestServer.idleUntil(() -> mDone);
            return this;
        }
    }
}
