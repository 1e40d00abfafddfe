/*
 * Checks how ErrorLog records errors and uploads them, with a LoopbackServer acting as the JVM's
 * HTTP proxy. setUp clears the cached ErrorLog instance, its context and the database helper. It
 * fixes device info with Wi-Fi as the network and opens a logger with debug off; tearDown closes
 * the logger and clears all three again. Records are kept asynchronously, so tests poll the table
 * through ErrorLogDao. Sending goes through sendLog, which starts ErrorLogUploadService, and
 * sendAtLaunch runs that service by hand. The second test walks through the rules for what is kept
 * and when a batch leaves.
 */
package com.brivazo.android.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.Await;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.errorlog.db.ErrorLogDao;
import com.brivazo.android.errorlog.db.ErrorLogDbHelper;
import com.brivazo.android.errorlog.entity.ApiResponseError;
import com.brivazo.android.errorlog.entity.ErrorInfo;
import com.brivazo.android.errorlog.service.ErrorLogUploadService;
import com.brivazo.android.retrofit.LoopbackServer;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * ErrorLog posts to its fixed collector host; the test's loopback server stands in for it as this
 * JVM's http proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorLogTest {

    private Application app;
    private LoopbackServer server;
    /**
     * Reads back the rows the logger has kept.
     */
    private ErrorLogDao dao;

    private static void clearStatic(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // a fresh logger and database for each test's application (the singletons outlive it)
        clearStatic(ErrorLog.class, "Instance");
        clearStatic(ErrorLog.class, "context");
        clearStatic(ErrorLogDbHelper.class, "helper");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PhoneInfoUtil.initialize(app, "a-brivazo");
        // Set to Wi-Fi because uploads go out only on Wi-Fi, as the second test shows by switching
        // to 4G.
        PhoneInfoUtil.NetWorkType = "WIFI";
        server = new LoopbackServer().proxyAll();
        ErrorLog log = ErrorLog.getInstance(app);
        log.setOpen(true);
        // Debug off: 2xx API answers are not kept, which whatIsKeptAndWhenItIsSent relies on.
        log.setDebug(false);
        dao = new ErrorLogDao(app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // Closed before the instance is cleared, so the old logger stops taking records.
        ErrorLog.getInstance().setOpen(false);
        clearStatic(ErrorLog.class, "Instance");
        clearStatic(ErrorLog.class, "context");
        clearStatic(ErrorLogDbHelper.class, "helper");
    }

    /**
     * Polls until at least n rows are kept or the deadline passes, and returns the last list read.
     */
    private List<ErrorInfo> awaitKept(int n) throws InterruptedException {
        List<ErrorInfo> kept = dao.queryAllErrorLog();
        for (long end = Await.deadline(); kept.size() < n && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            kept = dao.queryAllErrorLog();
        }
        return kept;
    }

    /** Sends as the app does at launch: ErrorLog starts the upload service, run here as the system would. */
    private void sendAtLaunch() {
        // getNextStartedService removes each intent it returns, so this loop drains the queue and
        // the intent read after sendLog is the one sendLog made.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the starts made while recording
        }
        ErrorLog.getInstance().sendLog(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ErrorLogUploadService.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers that intent as a start command, as the system would
        // after startService.
        Robolectric.buildService(ErrorLogUploadService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void keptErrorIsSentByTheUploadService() throws Exception {
        ErrorLog.getInstance().recordErrorLog("PropDetailActivity", null, new IllegalStateException("boom"));
        List<ErrorInfo> kept = awaitKept(1);
        assertEquals(1, kept.size());

        sendAtLaunch();

        LoopbackServer.Received r = server.take();
        assertNotNull(r);
        assertEquals("POST", r.method);
        assertEquals("http://app-log.errorlog.example:8889/", r.uri);
        JSONArray sent = JSON.parseArray(r.body);
        assertEquals(1, sent.size());
        JSONObject item = sent.getJSONObject(0);
        assertEquals("PropDetailActivity", item.getString("title"));
        // A recorded exception is kept as type 4, unlike the 2 given to API errors and the 1 given
        // to debug warnings in the other test.
        assertEquals("4", item.getString("type"));
        assertTrue(item.getString("exception").contains("boom"));
        assertEquals("a-brivazo", item.getString("app"));
        // answered 200: the sent rows are deleted (while in flight they are kept as "sending")
        Dao<ErrorInfo, Long> rows = ErrorLogDbHelper.getHelper(app).getDao(ErrorInfo.class);
        for (long end = Await.deadline(); rows.countOf() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(0, rows.countOf());
    }

    @Test
    public void whatIsKeptAndWhenItIsSent() throws Exception {
        // a 2xx answer is a warning, kept in debug only; a 5xx one is an API error
        ApiResponseError ok = new ApiResponseError();
        ok.setResponse_code("200");
        // Recorded with debug off, so this answer must not appear among the kept rows.
        ErrorLog.getInstance().recordApiErrorLog(ok, null);
        ApiResponseError failed = new ApiResponseError();
        failed.setResponse_code("500");
        failed.setResponse_url("http://127.0.0.1/1.0/ping");
        failed.setTraceId("t-1");
        ErrorLog.getInstance().recordApiErrorLog(failed, null);
        // both records are made in order on one queue: once the second is kept, the first is done
        List<ErrorInfo> kept = awaitKept(1);
        assertEquals(1, kept.size());
        // The kept row is the 500 one: type 2, titled with its request URL, and with the trace id
        // stored under trace_id in the error_response JSON.
        assertEquals("2", kept.get(0).getType());
        assertEquals("http://127.0.0.1/1.0/ping", kept.get(0).getTitle());
        assertEquals("t-1", JSON.parseObject(kept.get(0).getError_response()).getString("trace_id"));

        // the upload service's work, run here in order: a single log waits for more, unless
        // at launch; off Wi-Fi nothing goes out; a refused upload puts the rows back
        ErrorLog.startSendError();
        assertNull(server.take(300));
        // Even after sendLog(true) allows a single row to go out, nothing is posted on 4G.
        ErrorLog.getInstance().sendLog(true);
        PhoneInfoUtil.NetWorkType = "4G";
        ErrorLog.startSendError();
        assertNull(server.take(300));
        PhoneInfoUtil.NetWorkType = "WIFI";
        // The 500 answer refuses the upload; the row is put back, so the table still holds one.
        server.answer(500, "{}");
        ErrorLog.startSendError();
        assertNotNull(server.take());
        assertEquals(1, dao.queryAllErrorLog().size());

        // With debug on, the 2xx answer is now kept as type 1, and the query returns it first.
        ErrorLog.getInstance().setDebug(true);
        ErrorLog.getInstance().recordApiErrorLog(ok, null);
        assertEquals("1", awaitKept(2).get(0).getType());
    }
}
