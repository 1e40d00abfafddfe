/*
 * Carries a token string and the WeChat SDK's SendAuth.Resp together in public fields set by the
 * constructor.
 */
package com.brivazo.android.app.model.event;

import com.tencent.mm.sdk.openapi.SendAuth;

public class WeiXinAccessCompleteEvent {


    public String token;

    public SendAuth.Resp resp;

    public WeiXinAccessCompleteEvent(String token, SendAuth.Resp resp) {
        this.token = token;
        this.resp = resp;
    }
}
