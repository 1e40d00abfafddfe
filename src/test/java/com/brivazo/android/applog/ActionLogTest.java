/*
 * Runs ActionLog end to end against a LoopbackServer acting as the process's HTTP proxy, so
 * uploads are caught and answered locally. setUp resets the static database helper and the last
 * usage, and fixes the device identity. It then subscribes this test to the event bus and starts
 * ActionLog with an hourly timer and a batch of two. Last, it waits for the first timed round to
 * finish, so that round cannot take the test's logs. The tests check three things: a second queued
 * log triggers one POST that groups logs by usage, a 200 answer deletes the sent rows, and a
 * refused answer keeps them for the next sendLogs call.
 */
package com.brivazo.android.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.Await;
import com.brivazo.android.applog.db.ActionLogDbHelper;
import com.brivazo.android.applog.entity.ActionSendEvent;
import com.brivazo.android.applog.entity.Extend;
import com.brivazo.android.applog.entity.Log;
import com.brivazo.android.applog.entity.Usage;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.LoopbackServer;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * ActionLog posts to its fixed collector host; the test's loopback server stands in for it as this
 * JVM's http proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionLogTest {

    private LoopbackServer server;
    /**
     * Counts the ActionSendEvent posts; setUp expects exactly one, the initial round.
     */
    private int timedRounds;

    /**
     * Sets a static field to null by reflection. Singletons cached by an earlier test then don't
     * carry over, and the next access builds them for this test's application.
     */
    private static void clearStatic(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // a fresh database for each test's application
        clearStatic(ActionLogDbHelper.class, "helper");
        clearStatic(ActionLog.class, "lastUsage");
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID before PhoneInfoUtil reads device info.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PhoneInfoUtil.initialize(app, "a-brivazo");
        // proxyAll routes this JVM's HTTP traffic through the server, so posts to the collector
        // host arrive here.
        server = new LoopbackServer().proxyAll();
        // sends when 2 logs wait; the timed send runs 100 ms after init, then hourly: its first round, with nothing
        // to send, is over before the test's logs
        EventHelper.getHelper().register(this);
        ActionLog.init(app, 3600, 2);
        // Polls until the first timed round reports, idling the main looper on each pass so work
        // posted to it runs. Await.deadline() bounds the wait.
        for (long end = Await.deadline(); timedRounds == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one: a second round would mean the timer fired again during the wait.
        assertEquals(1, timedRounds);
    }

    @Subscribe
    public void timedRoundDone(ActionSendEvent event) {
        timedRounds++;
    }

    @After
    public void tearDown() throws Exception {
        EventHelper.getHelper().unregister(this);
        server.close();
        clearStatic(ActionLogDbHelper.class, "helper");
        clearStatic(ActionLog.class, "lastUsage");
    }

    /**
     * Builds a Log whose action name and extend vpid are the two fields the assertions read back
     * from the upload.
     */
    private static Log action(String name, String vpid) {
        Log log = new Log();
        log.setAction(name);
        Extend extend = new Extend();
        extend.setVpid(vpid);
        log.setExtend(extend);
        return log;
    }

    /**
     * Counts the rows still marked not sent, read straight from the ORMLite DAO the logger writes
     * to.
     */
    private static long waiting() throws Exception {
        return ActionLogDbHelper.getHelper(RuntimeEnvironment.getApplication()).getLogDao()
                .queryBuilder().where().eq("status", Log.STATUS_NOT_SENT).countOf();
    }

    /**
     * Polls until the count equals n or the deadline passes, then returns the last count so a
     * failing assertion shows what was seen.
     */
    private static long awaitWaiting(long n) throws Exception {
        long count = waiting();
        for (long end = Await.deadline(); count != n && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            count = waiting();
        }
        return count;
    }

    @Test
    public void actionsAreRecordedThenSent() throws Exception {
        ActionLog.setAction(new Usage("u9", "21", "", "31.2-121.4"), action("1-100000-1", "42"));
        assertEquals(1, awaitWaiting(1));
        // With a batch size of two, one log alone must not be sent; receiving nothing within 200
        // ms shows that.
        assertNull(server.take(200));

        ActionLog.setAction(new Usage("u9", "21", "", "31.2-121.4"), action("1-100000-2", "43"));

        // The second log reaches the batch size and triggers the upload.
        LoopbackServer.Received r = server.take();
        assertNotNull(r);
        assertEquals("POST", r.method);
        assertEquals("http://s.uba-collect.example/uba?payload=app_action", r.uri);
        JSONObject sent = JSON.parseObject(r.body);
        assertEquals("a-brivazo", sent.getJSONObject("app").getString("name"));
        assertEquals(PhoneInfoUtil.Model, sent.getJSONObject("device").getString("model"));
        JSONArray usages = sent.getJSONArray("usages");
        assertEquals(1, usages.size());
        assertEquals("u9", usages.getJSONObject(0).getString("uid"));
        JSONArray logs = usages.getJSONObject(0).getJSONArray("logs");
        assertEquals(2, logs.size());
        // The newest log comes first in the batch: the second action is at index 0, and the first
        // action's vpid is at index 1.
        assertEquals("1-100000-2", logs.getJSONObject(0).getString("action"));
        assertEquals("42", logs.getJSONObject(1).getJSONObject("extend").getString("vpid"));
        // answered 200: the sent logs are deleted
        for (long end = Await.deadline(); ActionLogDbHelper.getHelper(RuntimeEnvironment.getApplication()).getLogDao().countOf() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(0, ActionLogDbHelper.getHelper(RuntimeEnvironment.getApplication()).getLogDao().countOf());
    }

    @Test
    public void refusedUploadKeepsTheLogsForTheNextSend() throws Exception {
        // Every request is answered 503 until this is changed, so the first batch goes out but is
        // refused.
        server.answer(503, "{}");
        ActionLog.setAction(new Usage("u9", "21", "", ""), action("1-100000-1", "42"));
        ActionLog.setAction(new Usage("u7", "21", "", ""), action("1-100000-2", "43"));
        assertNotNull(server.take());
        // Both logs are still waiting after the refusal.
        assertEquals(2, awaitWaiting(2));

        server.answer(200, "{}");
        // Sends at once, without waiting for another log or for the hourly round.
        ActionLog.sendLogs();
        JSONArray usages = JSON.parseObject(server.take().body).getJSONArray("usages");
        // the usage changed between the two actions: one usage each
        assertEquals(2, usages.size());
        assertEquals(0, awaitWaiting(0));
    }
}
