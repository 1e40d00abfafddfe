/*
 * Carries the code and message of one failed call. Each of the four setters for local failures
 * overwrites both fields at once with a fixed negative code and its fixed message.
 */
package com.brivazo.android.retrofit.response;

/**
 * A failed API call as its callers see it: the server's error body ({"code": 2001, "msg": "..."}),
 * or one of the local failures that ApiCallBack sorts out (no network, timeout, network error,
 * unknown), each with its own code and a message to show.
 */
public class ErrorResponse {

    /**
     * Local failure codes run from -1 to -4. A caller tells them from a server code only by value,
     * so a server code in that range would read as one of them.
     */
    public static final int CODE_NO_NETWORK = -1;
    public static final int CODE_TIMEOUT = -2;
    public static final int CODE_NETWORK = -3;
    public static final int CODE_UNKNOWN = -4;

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoNetWorkError() {
        code = CODE_NO_NETWORK;
        msg = "网络不可用，请检查网络设置";
    }

    public void setTimeOutError() {
        code = CODE_TIMEOUT;
        msg = "网络请求超时，请稍后重试";
    }

    public void setNetWorkError() {
        code = CODE_NETWORK;
        msg = "网络连接出错，请稍后重试";
    }

    public void setUnkownError() {
        code = CODE_UNKNOWN;
        msg = "未知错误";
    }
}
