/*
 * Request interceptor that stamps each outgoing Retrofit request with the headers the server
 * expects. It reads the environment from its Config instance, and the token, cid and api version
 * from Config's static fields.
 */
package com.brivazo.android.retrofit.http;

import android.text.TextUtils;

import com.brivazo.android.retrofit.sig.SignUtil;

import retrofit.RequestInterceptor;

/**
 * 服务端所需头信息拦截器
 */
public class BrivazoRequestInterceptor implements RequestInterceptor {

    private Config config;

    public BrivazoRequestInterceptor(Config config) {
        this.config = config;
    }

    @Override
    public void intercept(RequestFacade request) {
        addHeaders(request);
    }

    private void addHeaders(RequestFacade request) {
        // Add gzip compression
        request.addHeader(Config.KEY_ACCEPT_ENCODING, Config.VALUE_GZIP);

        request.addHeader(Config.KEY_CONNECTION, Config.VALUE_CONNECTION);

        // The token is read on every request, so Config.setAuthToken takes effect on later
        // requests without rebuilding the adapter. The same value is also sent under Brivazo-Auth
        // below.
        request.addHeader(Config.KEY_TOKEN, Config.getAuthToken());

        request.addHeader(Config.KEY_CONTENT_TYPE, Config.VALUE_RETURN_JSON);
        request.addHeader(Config.KEY_ACCEPT, Config.VALUE_RETURN_JSON);
        request.addHeader(Config.KEY_BRIVAZO_AUTH, Config.getAuthToken());

        String mobileAgent = SignUtil.getMobileAgentString();
        request.addHeader(Config.KEY_BRIVAZO_MOBILE_AGENT, mobileAgent);

        request.addHeader(Config.KEY_BRIVAZO_ENV, config.getApiEnv());

        // The cid header is left out while cid is null or empty.
        if (!TextUtils.isEmpty(Config.getCid())) {
            request.addHeader(Config.KEY_CID, Config.getCid());
        }

        // 有接口版本时通过 Cookie 传给服务端
        if (!TextUtils.isEmpty(Config.getApiVersion())) {
            String cookieStr = Config.KEY_BRIVAZO_VERSION + "=" + Config.getApiVersion();
            request.addHeader("Cookie", cookieStr);
        }
    }
}
