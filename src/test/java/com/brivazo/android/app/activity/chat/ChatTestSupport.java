package com.brivazo.android.app.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.Await;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.model.User;
import com.brivazo.chat.client.util.SingleThreadExecutor;
import com.brivazo.stub.api.ApiStandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the chat tests share: signing in against the stand-in, waiting for it, and reading the screen. */
final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /** Signs in a new device user as the sign-in screens do (BrivazoApp.loginIn); gives the user's id. */
    static String signIn(ApiStandIn.Handle api) throws Exception {
        // A random cid makes each call a new device, so tests never share a user.
        JSONObject user = post(api, "/users/actions/device-login", "cid", UUID.randomUUID().toString(), "secret", "s");
        BrivazoApp.getInstance().loginIn(JSON.parseObject(user.toJSONString(), User.class));
        settle();
        return user.getString("userId");
    }

    /** A JSON POST to the stand-in, as a device signing in or (for _push) a broker would send it. */
    static JSONObject post(ApiStandIn.Handle api, String path, String... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        // Arguments pair up as key, value, and every value goes in as a string; an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 fails the test here, before getInputStream would throw on an
        // error status.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the chat client's queue to run dry, then runs what it posted to the main thread. */
    static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind what the client had already posted; the wait is bounded
        // by Await.MILLIS and fails the test on timeout.
        SingleThreadExecutor.execute(done::countDown);
        assertTrue(done.await(Await.MILLIS, TimeUnit.MILLISECONDS));
        // Idling only after the latch lets this call run the main-thread work those tasks posted.
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screens.waitFor(done);
    }

    /** The texts of a view and its children. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Depth-first in child order; buttons and edit fields count because they extend TextView,
        // and views that are neither kind add nothing.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
