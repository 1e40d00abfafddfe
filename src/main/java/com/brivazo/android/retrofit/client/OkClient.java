package com.brivazo.android.retrofit.client;

import com.squareup.okhttp.OkHttpClient;

/**
 * Retrofit's OkHttp client (15 s to connect, 20 s to read). HttpProxyForBrivazo picks it when
 * OkHttp is on the class path.
 */
public class OkClient extends retrofit.client.OkClient {

    public OkClient() {
        super();
    }

    public OkClient(OkHttpClient client) {
        super(client);
    }
}
