/*
 * Stand-in for ResponseInfo of the Qiniu cloud-storage SDK (com.qiniu.android), which can't be
 * had: the status and error of one upload, as UploadManager reports them.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status of the upload; -1 when the server could not be reached. */
    public final int statusCode;
    /** The error text of a failed upload, null on success. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        // No request id is checked here, unlike the Qiniu SDK; status 200 without an error is
        // enough.
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
