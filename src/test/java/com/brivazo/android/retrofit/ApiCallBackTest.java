/*
 * Checks how ApiCallBack turns the outcome of a request into the ErrorResponse it hands to its
 * subclass. The cases are a JSON error body from the server, a host that cannot be resolved, a
 * read timeout, and failures built by hand. Recorder keeps whichever callback fires, and await
 * polls until one has, draining the main looper each round because that is where the callbacks are
 * posted. setUp seeds the device info before building a Config whose host is a new LoopbackServer,
 * and tearDown stops that server.
 */
package com.brivazo.android.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.brivazo.android.Await;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.client.OkClient;
import com.brivazo.android.retrofit.http.BrivazoRequestInterceptor;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.http.DataConverter;
import com.brivazo.android.retrofit.http.RestBuilder;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Response;
import retrofit.http.GET;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ApiCallBackTest {

    interface PingApi {
        @GET("/1.0/ping")
        void ping(retrofit.Callback<String> callback);
    }

    /** Keeps what ApiCallBack hands to its subclass. */
    static class Recorder extends ApiCallBack<String> {
        /**
         * Volatile because the callback writes these fields on the looper while await reads them
         * in its loop.
         */
        volatile String body;
        volatile ErrorResponse error;

        @Override
        protected void onSuccess(String s, Response response) {
            body = s;
        }

        @Override
        protected void onFailure(RetrofitError e, ErrorResponse errorResponse) {
            error = errorResponse;
        }

        Recorder await() throws InterruptedException {
            // Stops when either callback has fired or Await's deadline has passed. On a timeout it
            // returns quietly, and the still-null fields make the asserts that follow fail.
            for (long end = Await.deadline(); body == null && error == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives the network thread time to finish and post its result between
                // drains.
                Thread.sleep(10);
            }
            return this;
        }
    }

    private LoopbackServer server;
    private Config config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Android ID and PhoneInfoUtil are set before any request, because the request
        // interceptor builds its device headers from them.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PhoneInfoUtil.initialize(app, "a-brivazo");
        server = new LoopbackServer();
        config = new Config(server.url(), "/1.0", "key", "test", "HmacSHA256", new DataConverter(), null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The app's api over an OkHttp client of the given settings, wrapped as HttpProxyForBrivazo wraps its clients. */
    private PingApi apiOver(final OkHttpClient okHttp) {
        final OkClient ok = new OkClient(okHttp);
        // Any exception from OkClient is rethrown unchecked, so Retrofit reports it as an
        // unexpected error wrapping the original. The tests then check that ApiCallBack still
        // recognises the cause inside, such as the UnknownHostException or the timeout.
        Client wrapped = request -> {
            try {
                return ok.execute(request);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        // Endpoint, interceptor and converter all come from config, so the requests carry the
        // usual headers and answers are parsed by DataConverter.
        return new RestAdapter.Builder().setClient(wrapped).setEndpoint(config.getHost())
                .setRequestInterceptor(new BrivazoRequestInterceptor(config)).setConverter(config.getConverter())
                .build().create(PingApi.class);
    }

    @Test
    public void serverErrorBodyBecomesTheErrorResponse() throws Exception {
        // A 401 whose JSON body has code and msg: those two fields become the ErrorResponse's code
        // and message, and onSuccess never runs.
        server.answer(401, "{\"code\":2001,\"msg\":\"登录状态失效\"}");
        Recorder r = new Recorder();

        RestBuilder.build(config, PingApi.class).ping(r);

        r.await();
        assertNull(r.body);
        assertEquals(2001, r.error.getCode());
        assertEquals("登录状态失效", r.error.getMsg());
    }

    @Test
    public void unresolvableHostIsNoNetwork() throws Exception {
        OkHttpClient okHttp = new OkHttpClient();
        // The DNS hook throws for every host, so the request fails before any connection is made.
        okHttp.setDns(host -> {
            throw new UnknownHostException("Unable to resolve host \"" + host + "\": No address associated with hostname");
        });
        Recorder r = new Recorder();

        apiOver(okHttp).ping(r);

        r.await();
        assertEquals(ErrorResponse.CODE_NO_NETWORK, r.error.getCode());
        assertNotNull(r.error.getMsg());
    }

    @Test
    public void slowServerIsTimeout() throws Exception {
        // The server holds its answer for 1500 ms while the client reads for only 200 ms, so the
        // read times out long before the response is written.
        server.delay(1500);
        OkHttpClient okHttp = new OkHttpClient();
        okHttp.setReadTimeout(200, TimeUnit.MILLISECONDS);
        Recorder r = new Recorder();

        apiOver(okHttp).ping(r);

        r.await();
        assertEquals(ErrorResponse.CODE_TIMEOUT, r.error.getCode());
    }

    @Test
    public void otherFailuresAreNetworkOrUnknown() {
        Recorder unwrapped = new Recorder();
        // failure is called directly on the test thread, so no await is needed; a plain
        // IOException network error maps to CODE_NETWORK.
        unwrapped.failure(RetrofitError.networkError("http://127.0.0.1/", new IOException("reset")));
        assertEquals(ErrorResponse.CODE_NETWORK, unwrapped.error.getCode());

        Recorder noBody = new Recorder();
        // A cause that is neither a resolve failure nor a timeout falls through to CODE_UNKNOWN.
        noBody.failure(RetrofitError.unexpectedError("http://127.0.0.1/", new IllegalStateException()));
        assertEquals(ErrorResponse.CODE_UNKNOWN, noBody.error.getCode());
    }
}
