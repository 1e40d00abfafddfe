/*
 * Checks that the app's action log and error log posts arrive at a local ApiStandIn server. The
 * JVM's HTTP proxy properties point at that server, so posts to the collector hosts reach it. The
 * test launches the welcome screen and waits for a WIFI-tagged page-view upload and for the config
 * that enables error uploads. It then causes a refused sign-in and runs ErrorLogUploadService by
 * hand for each start the app requested. The per-test field uploads counts those runs, and a
 * second launch makes the pending error reach the server.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.Screens.launch;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.OnWifi;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.errorlog.service.ErrorLogUploadService;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The action and error logs post to fixed collector hosts; the http proxy setting points them at the API stand-in,
 * as the start does. The device is on WiFi, where the error log uploads.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = OnWifi.class)
public class LogCollectorsTest {

    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the server pick a free port; api.port then gives the proxy its target.
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "30.2741,120.1551,0571");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // http.proxyHost and http.proxyPort are the standard JVM proxy properties, so HTTP
        // requests to any host are routed to this local server.
        System.setProperty("http.proxyPort", String.valueOf(api.port));
    }

    @AfterClass
    public static void stopApi() {
        // Cleared after the class so later test classes don't send through a proxy whose server
        // has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        api.stop();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theLaunchIsLoggedAndAnErrorTheAppRecordsReachesTheErrorLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(WelcomeActivity.class, null);
        // the page view goes to the action log; the launch's config opens the error log
        waitFor(() -> api.collected("actionLogs").stream().anyMatch(u -> "WIFI".equals(u.getString("net"))
                && u.getJSONArray("logs").getJSONObject(0).getString("action").equals(WelcomeActivity.class.getName())));
        waitFor(() -> BrivazoApp.getInstance().getConfig().isUploadErrorLog());
        // The count after the launch's own uploads is the baseline that the sign-in error must
        // exceed.
        int launched = runUploads(app); // the launch's

        // a sign-in with a wrong code, which the stand-in refuses: the app records it and asks for an upload, which
        // sends when ten errors wait, else at the next launch
        Activity signIn = launch(LoginActivity.class, LoginActivity.newIntent(app));
        ((TextView) signIn.findViewById(R.id.et_mobile)).setText("13800138009");
        signIn.findViewById(R.id.btn_getverify).performClick();
        // The test waits until the server has issued a code for this number, then types 000000
        // instead of that code, so the verify call is refused.
        waitFor(() -> api.lastSmsCode("13800138009") != null);
        // Robolectric reports a focused view only when told which one, so the focus is set on the
        // code field by hand.
        shadowOf(signIn).setCurrentFocus(signIn.findViewById(R.id.et_verify));
        ((TextView) signIn.findViewById(R.id.et_verify)).setText("000000");
        signIn.findViewById(R.id.btn_verify).performClick();
        // A run beyond the launch's count shows the app recorded the error and asked for an
        // upload; recorded marks the total at that point.
        waitFor(() -> runUploads(app) > launched);
        int recorded = runUploads(app);

        // A fresh launch is what sends the waiting error, since fewer than ten are queued.
        launch(WelcomeActivity.class, null);
        String login = api.url() + "/users/actions/login";
        waitFor(() -> runUploads(app) > recorded && api.collected("errorLogs").stream().anyMatch(e -> login.equals(e.getString("title"))));
        // get() cannot fail here, because the wait above already saw a matching entry.
        JSONObject error = api.collected("errorLogs").stream().filter(e -> login.equals(e.getString("title"))).findFirst().get();
        assertEquals("2", error.getString("type"));
        assertTrue(error.getString("error_response").contains("\"response_code\":\"400\""));
        assertEquals("WIFI", error.getString("net_state"));
    }

    /**
     * JUnit makes a new instance for each test, so this count starts at zero in each.
     */
    private int uploads;

    /** Runs the error log's upload service on each start the app asked for, as the system would; how many in all. */
    private int runUploads(Application app) {
        // Every started service is drained; intents for other services are consumed and ignored.
        // Each upload run is created and started with flags 0 and start id 1.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (ErrorLogUploadService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(ErrorLogUploadService.class, i).create().startCommand(0, 1);
                uploads++;
            }
        }
        return uploads;
    }
}
