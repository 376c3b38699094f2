/*
 * Holds one URL string, fixed at construction and returned by its getter.
 */
package com.calrelix.push.http;

public class PutRequest {
	private String putRequestUrl;

	public PutRequest(String putRequest) {
		putRequestUrl = putRequest;
	}

	public String getPutRequestUrl() {
		return putRequestUrl;
	}

}
