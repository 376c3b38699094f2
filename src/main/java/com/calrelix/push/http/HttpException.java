/*
 * Carries a message, an optional cause and an HTTP status for the push module's requests.
 * Constructors that take no status leave statusCode at -1; only the two that take one set it.
 */
package com.calrelix.push.http;

/**
 * Failure of a push HTTP request. statusCode is the HTTP status, or -1 when there was no answer.
 */
public class HttpException extends Exception {

    private int statusCode = -1;

    public HttpException(Exception cause) {
        super(cause);
    }

    public HttpException(String message, Exception cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public HttpException(String message, Exception cause) {
        super(message, cause);
    }

    public HttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(String message) {
        super(message);
    }
}
