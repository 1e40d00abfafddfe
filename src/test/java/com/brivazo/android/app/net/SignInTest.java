/*
 * Signs in end to end through ApiClient's user API against a local ApiStandIn server. Before each
 * test the server starts on a free port, the app is pointed at it through the "brivazo.api.host"
 * system property, and PhoneInfoUtil is initialised. After each test the token is cleared, the
 * server stopped and the property removed. Every call is handed an Answer, and await pumps the
 * main looper until that Answer records a result or the deadline passes. The test asks for a code,
 * reads it back from the server, is refused with a wrong code, signs in with the right one, and
 * then makes a token-signed call.
 */
package com.brivazo.android.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.Await;
import com.brivazo.android.app.model.User;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign-in as LoginActivity does it, through ApiClient against the API stand-in: ask for a code,
 * log in with the code the stand-in printed, and be refused with a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SignInTest {

    /**
     * The one number used both to ask for the code and to log in.
     */
    private static final String MOBILE = "13800001111";

    private ApiStandIn.Handle api;

    /** Keeps what the app's callback is handed. */
    static class Answer extends ApiCallBack<String> {
        /**
         * These fields are volatile so that writes from whichever thread runs the callback are
         * seen by the polling loop in await.
         */
        volatile boolean done;
        volatile String result;
        volatile ErrorResponse error;

        @Override
        protected void onSuccess(String s, Response response) {
            // The result is stored before done is set, so once done is seen the result is already
            // in place.
            result = s;
            done = true;
        }

        @Override
        protected void onFailure(RetrofitError e, ErrorResponse errorResponse) {
            // Only the parsed ErrorResponse is kept; the RetrofitError itself is dropped.
            error = errorResponse;
            done = true;
        }
    }

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the server take any free port, and url() reports the address it ended up on.
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        PhoneInfoUtil.initialize(RuntimeEnvironment.getApplication(), "a-brivazo");
    }

    @After
    public void stopStandIn() {
        // The token is cleared so that later tests do not sign their requests with this test's
        // token.
        Config.setAuthToken(null);
        api.stop();
        System.clearProperty("brivazo.api.host");
    }

    private static Answer await(Answer answer) throws InterruptedException {
        long end = Await.deadline();
        while (!answer.done && System.currentTimeMillis() < end) {
            // Each round runs whatever has been posted to the main looper, where the callbacks
            // arrive, then sleeps briefly to let the network call move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a message if no callback fired before the deadline.
        assertFalse("no answer from the stand-in", !answer.done);
        return answer;
    }

    @Test
    public void theSentCodeSignsInAndAWrongCodeIsRefused() throws Exception {
        // A null error means the server accepted the code request.
        assertNull(await(send()).error);
        // Reads the code the server recorded for this number. It must exist before login is
        // attempted.
        String code = api.lastSmsCode(MOBILE);
        assertNotNull(code);

        Answer wrong = new Answer();
        // The wrong code is chosen so it always differs from the real one: "1111" if the code is
        // "0000", otherwise "0000".
        ApiClient.getUserApi().loginIn("cid-1", "1", MOBILE, code.equals("0000") ? "1111" : "0000", wrong);
        ErrorResponse refused = await(wrong).error;
        assertNotNull(refused);
        assertEquals(2001, refused.getCode());

        Answer right = new Answer();
        ApiClient.getUserApi().loginIn("cid-1", "1", MOBILE, code, right);
        // The success body is user JSON text. It must carry the same phone and a non-empty token
        // and user id.
        User user = JSON.parseObject(await(right).result, User.class);
        assertEquals(MOBILE, user.getPhone());
        assertFalse(user.getToken().isEmpty());
        assertFalse(user.getUserId().isEmpty());

        // the token is what signs later requests: the user centre answers for this user
        Config.setAuthToken(user.getToken());
        // The user id is set alongside the token before the home-info call is made for that user.
        Config.setUserId(user.getUserId());
        Answer center = new Answer();
        ApiClient.getUserApi().getHomeInfo(user.getUserId(), center);
        assertNull(await(center).error);
    }

    /**
     * Starts the code request and returns at once; the caller waits on the returned Answer.
     */
    private static Answer send() {
        Answer answer = new Answer();
        ApiClient.getUserApi().getCode(MOBILE, answer);
        return answer;
    }
}
