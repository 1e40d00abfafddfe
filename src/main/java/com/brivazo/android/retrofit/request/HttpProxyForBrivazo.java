/*
 * Picks one Retrofit HTTP client when createClient runs and hands it out through a
 * Client.Provider. The OkHttp-based client is chosen when the OkHttp class can be loaded, the
 * Apache client on SDK levels below 9, and the URL-connection client otherwise. Each nested client
 * rethrows any exception from its parent's execute wrapped in a RuntimeException. Retrofit then
 * wraps that again, so ApiCallBack.failure finds the original exception two cause levels down.
 */
package com.brivazo.android.retrofit.request;

import android.os.Build;

import com.brivazo.android.retrofit.client.HttpUrlConnectionClient;
import com.brivazo.android.retrofit.client.OkClient;

import java.io.IOException;

import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

@SuppressWarnings("deprecation")
public class HttpProxyForBrivazo {
    public static Client.Provider createClient() {
        final Client finalClient;
        // The OkHttp probe runs first, so when OkHttp is present it is used on every SDK level,
        // including those below 9.
        if (hasOkHttpOnClasspath()) {
            finalClient = OkClientInstantiator.instantiate();
        } else if (Build.VERSION.SDK_INT < 9) { // use BrivazoApacheClient
            finalClient = new BrivazoApacheClient();
        } else { // use BrivazoUrlConnectionClient
            finalClient = new BrivazoUrlConnectionClient();
        }

        // The provider returns the single client built above on every get(), so all requests made
        // through it share one instance.
        return new Client.Provider() {
            @Override
            public Client get() {
                return finalClient;
            }
        };
    }

    /**
     * Loads the OkHttp client class by name only to test for it; a ClassNotFoundException is
     * swallowed and reported as false.
     */
    static private boolean hasOkHttpOnClasspath() {
        try {
            Class.forName("com.squareup.okhttp.OkHttpClient");
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    static private class OkClientInstantiator {
        /**
         * Only reached after hasOkHttpOnClasspath returned true.
         */
        static Client instantiate() {
            return new BrivazoOkClient();
        }
    }

    static private class BrivazoOkClient extends OkClient {
        @Override
        public Response execute(Request request) throws IOException {
            // Every exception, IOException included, is wrapped rather than rethrown as is. This
            // fixed depth of one wrapper is what ApiCallBack's getCause().getCause() checks rely
            // on.
            try {
                return super.execute(request);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    static private class BrivazoUrlConnectionClient extends HttpUrlConnectionClient {
        @Override
        public Response execute(Request request) throws IOException {
            try {
                // Same wrapping as the OkHttp variant, so failures look alike whichever client is
                // chosen.
                return super.execute(request);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    static private class BrivazoApacheClient extends ApacheClient {
        @Override
        public Response execute(Request request) throws IOException {
            try {
                // Same wrapping again, keeping the cause depth identical for the Apache client.
                return super.execute(request);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
