/*
 * Sends each Retrofit request through OkHttp. A POST, PUT or PATCH that arrives with no body is
 * first given a zero-length form-encoded one; every other request reaches the parent unchanged.
 */
package com.brivazo.android.retrofit.client;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Retrofit's OkHttp client (15 s to connect, 20 s to read). HttpProxyForBrivazo picks it when
 * OkHttp is on the class path. OkHttp refuses a POST, PUT or PATCH without a body, so such a
 * request gets an empty one.
 */
public class OkClient extends retrofit.client.OkClient {

    public OkClient() {
        super();
    }

    public OkClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        String method = request.getMethod();
        // A new Request is built with the same method, URL and headers, so only the body differs.
        // Other methods keep their null body.
        if (request.getBody() == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            request = new Request(method, request.getUrl(), request.getHeaders(),
                    new TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
        }
        return super.execute(request);
    }
}
