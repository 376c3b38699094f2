/*
 * Builds a GET URL one parameter at a time and sends it with HttpURLConnection on the calling
 * thread. The constructor notes whether the URL already has a query. appendParam keeps that flag
 * up to date, so every parameter after the first is joined with '&'. execute sends the built URL,
 * reads the whole answer into memory as UTF-8 text, turns every failure into HttpException, and
 * disconnects in every case.
 */
package com.calrelix.push.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A GET to one URL. Parameters added with appendParam go into the query string, encoded as UTF-8.
 */
public class GetRequest {

    private static final int TIMEOUT = 20 * 1000;

    private StringBuilder mUrl;

    private boolean mHasQuery;

    public GetRequest(String url) {
        mUrl = new StringBuilder(url);
        // A URL that already has a query, such as host/path?a=1, makes the first added parameter
        // start with '&'.
        mHasQuery = url.contains("?");
    }

    public void appendParam(String key, String value) {
        try {
            // The key "a b" with a null value gives ?a+b=, because URLEncoder writes a space as
            // '+' and null is sent as an empty value.
            mUrl.append(mHasQuery ? '&' : '?').append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            mHasQuery = true;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUrl() {
        return mUrl.toString();
    }

    /**
     * Runs the request on the calling thread and returns the body of a 2xx answer. Any other status
     * or an I/O failure throws HttpException; its cause is the I/O exception, if any.
     */
    public String execute() throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // getResponseCode opens the connection and sends the request. HttpURLConnection
            // follows redirects within the same protocol by default.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // This exception has no cause, so NetworkThread reads a null cause as a
                // server-side failure.
                throw new HttpException("GET " + getUrl() + " answered " + status, status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new HttpException("GET " + getUrl() + " failed", e);
        } finally {
            if (connection != null) {
                // This runs on success and on failure alike, and releases the connection.
                connection.disconnect();
            }
        }
    }
}
