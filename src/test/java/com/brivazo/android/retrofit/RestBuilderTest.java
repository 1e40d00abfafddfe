/*
 * Sends real requests through RestBuilder to a LoopbackServer and reads back what arrived. It
 * checks the path, the query encoding and the headers added from Config's static settings and
 * PhoneInfoUtil. A third test calls SignUtil.hmacDigest directly. The static Config setters keep
 * their values across tests, so tearDown resets all four to null after stopping the server.
 */
package com.brivazo.android.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.http.DataConverter;
import com.brivazo.android.retrofit.http.RestBuilder;
import com.brivazo.android.retrofit.sig.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.http.GET;
import retrofit.http.Query;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class RestBuilderTest {

    interface PingApi {
        @GET("/1.0/ping")
        JSONObject ping(@Query("q") String q);
    }

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PhoneInfoUtil.initialize(app, "a-brivazo");
        // Every request is answered with 200 and {"ok":1}, which the first test reads back through
        // the converter.
        server = new LoopbackServer().answer(200, "{\"ok\":1}");
    }

    @After
    public void tearDown() {
        server.close();
        Config.setAuthToken(null);
        Config.setCid(null);
        Config.setApiVersion(null);
        Config.setUserId(null);
    }

    @Test
    public void requestCarriesTheAppHeadersAndMobileAgent() throws Exception {
        Config.setAuthToken("tok-1");
        Config.setCid("21");
        Config.setApiVersion("3");
        Config.setUserId("u9");
        Config config = new Config(server.url(), "/1.0/", "key", "test", "HmacSHA256", new DataConverter(), null);

        JSONObject answer = RestBuilder.build(config, PingApi.class).ping("a b");

        assertEquals(1, answer.getIntValue("ok"));
        LoopbackServer.Received r = server.take();
        assertEquals("GET", r.method);
        // The space in "a b" is form-encoded as a plus sign, giving q=a+b.
        assertEquals("/1.0/ping?q=a+b", r.uri);
        // The one token set above goes out under two header names.
        assertEquals("tok-1", r.headers.getFirst("token"));
        assertEquals("tok-1", r.headers.getFirst("Brivazo-Auth"));
        assertEquals("test", r.headers.getFirst("Brivazo-Env"));
        assertEquals("21", r.headers.getFirst("cid"));
        // Api version "3" is sent as a Cookie header whose value is a fixed key set to 3.
        assertEquals("brivazo_version=3", r.headers.getFirst("Cookie"));
        assertEquals("application/json", r.headers.getFirst("Accept"));
        String agent = r.headers.getFirst("Brivazo-MobileAgent");
        // (dvid may still change: PhoneInfoUtil settles the device id on a thread of its own)
        assertTrue(agent, agent.startsWith("app=a-brivazo;av=" + PhoneInfoUtil.VersionName + ";ccid="));
        assertTrue(agent, agent.contains(";p=android;pm=" + PhoneInfoUtil.Model + ";osv=" + PhoneInfoUtil.OSVer + ";dvid="));
        // uid is the last field of the agent and comes from Config.setUserId.
        assertTrue(agent, agent.endsWith(";uid=u9"));
    }

    @Test
    public void cidAndVersionCookieAreLeftOutWhenUnset() throws Exception {
        // No setter is called here, so the nulls left by tearDown after any earlier test apply.
        Config config = new Config(server.url(), "/1.0", "key", "test", "HmacSHA256", new DataConverter(), null);

        RestBuilder.build(config, PingApi.class).ping("x");

        LoopbackServer.Received r = server.take();
        // With cid and the api version unset these headers are left out rather than sent empty,
        // and the agent has no uid field.
        assertNull(r.headers.getFirst("cid"));
        assertNull(r.headers.getFirst("Cookie"));
        assertNotNull(r.headers.getFirst("Brivazo-MobileAgent"));
        assertTrue(!r.headers.getFirst("Brivazo-MobileAgent").contains("uid="));
    }

    @Test
    public void hmacDigestGivesLowerCaseHexAndDefaultsToSha256() {
        // RFC 4231, test case 2
        String expected = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843";
        assertEquals(expected, SignUtil.hmacDigest("what do ya want for nothing?", "Jefe", "HmacSHA256"));
        // An empty algorithm name gives the same digest as HmacSHA256.
        assertEquals(expected, SignUtil.hmacDigest("what do ya want for nothing?", "Jefe", ""));
        // An algorithm that the JCE does not know gives null rather than an exception.
        assertNull(SignUtil.hmacDigest("x", "Jefe", "NoSuchMac"));
    }
}
