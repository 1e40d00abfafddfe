package com.brivazo.android.retrofit.client;

import retrofit.client.UrlConnectionClient;

/**
 * Retrofit's HttpURLConnection client (15 s to connect, 20 s to read, as OkClient). HttpProxyForBrivazo
 * picks it when OkHttp is missing.
 */
public class HttpUrlConnectionClient extends UrlConnectionClient {
}
