/*
 * Creates Retrofit API proxies from a Config. Both methods build a fresh client and RestAdapter on
 * every call, taking the endpoint from the host and the converter from the Config. They then
 * return the generated implementation of the given interface.
 */
package com.brivazo.android.retrofit.http;

import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.request.HttpProxyForBrivazo;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class RestBuilder {

    /**
     * Uses the default interceptor that adds the Brivazo headers, with logging controlled by
     * DevUtil.isAllowPrintLog.
     */
    public static <T> T build(Config config, Class<T> clzz) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(HttpProxyForBrivazo.createClient())
                .setEndpoint(config.getHost())
                .setRequestInterceptor(new BrivazoRequestInterceptor(config))
                .setConverter(config.getConverter())
                .setLogLevel(DevUtil.isAllowPrintLog() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
        T api = adapter.create(clzz);

        return api;
    }

    /**
     * The caller's interceptor replaces the Brivazo one, so the standard headers are sent only if
     * it adds them itself. Logging follows DevUtil.isDebug rather than isAllowPrintLog.
     */
    public static <T> T brokerBuild(Config config, Class<T> clzz, RequestInterceptor requestInterceptor) {
        RestAdapter adapter = new RestAdapter.Builder().setClient(HttpProxyForBrivazo.createClient())
                .setEndpoint(config.getHost())
                .setRequestInterceptor(requestInterceptor)
                .setConverter(config.getConverter())
                .setLogLevel(DevUtil.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
        T api = adapter.create(clzz);

        return api;
    }
}
