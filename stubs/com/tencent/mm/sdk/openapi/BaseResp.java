// Stand-in for the WeChat SDK's response base class (com.tencent.mm.sdk.openapi.BaseResp).
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_AUTH_DENIED = -4;

    public int errCode;
    public String errStr;
    public String transaction;
}
