// Stand-in for com.qiniu.android.http.ResponseInfo of the qiniu-android-sdk (the SDK's upload cloud
// can't be reached here); only the members the app calls. Written from its callers.
package com.qiniu.android.http;

/**
 * How an upload ended: the HTTP status of the upload host's answer, or a negative code when no
 * answer came (CANCELLED, NETWORK_ERROR, INVALID_ARGUMENT), with the error text.
 */
public final class ResponseInfo {

    public static final int CANCELLED = -2;
    public static final int NETWORK_ERROR = -1;
    public static final int INVALID_ARGUMENT = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
