/*
 * Wraps an HTTP request failure as an HttpException, with constructors that pass any mix of
 * message, cause and status code to the parent.
 */
package com.calrelix.push.http;

public class HttpRequestException extends HttpException{

	public HttpRequestException(Exception cause) {
		super(cause);
	}

	public HttpRequestException(String message, Exception cause, int statusCode) {
		super(message, cause, statusCode);
	}

	public HttpRequestException(String message, Exception cause) {
		super(message, cause);
	}

	public HttpRequestException(String message, int statusCode) {
		super(message, statusCode);
	}

	public HttpRequestException(String message) {
		super(message);
	}
}
