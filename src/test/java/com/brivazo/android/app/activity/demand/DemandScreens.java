/*
 * Static helpers shared by the Robolectric demand-screen tests. startApi starts an in-process API
 * server and passes its address and a device location to the app through system properties. It
 * must run before the app object is built, and stopApi closes the server. launch builds each
 * screen and records its controller so closeAll can tear the screens down after a test; idle and
 * idleFor drive the main looper. signIn goes through the login screen using the SMS code the
 * server recorded, then waits for the start data. The remaining helpers read rows and texts or
 * send JSON to the server directly.
 */
package com.brivazo.android.app.activity.demand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.stub.api.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * What the demand tests share: the API stand-in in-process with the device in 陆家嘴 (Shanghai, 浦东), starting a
 * screen, running the main looper while the stand-in answers, signing in as the login screen does.
 */
public final class DemandScreens {

    /**
     * Every helper that talks to the server reads this. It is null until startApi has run, so
     * calling signIn, post or stopApi first fails with a NullPointerException.
     */
    public static ApiStandIn.Handle api;

    private DemandScreens() {
    }

    /** Before Robolectric creates BrivazoApp. */
    public static void startApi() throws Exception {
        // The address is read back from the handle instead of being fixed, so the property set
        // below always names the server that is actually running.
        api = ApiStandIn.start(0);
        // These are JVM-wide system properties, so they stay in force for every later test in the
        // same process until something overwrites them.
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2397,121.4998,021,浦东");
    }

    public static void stopApi() {
        api.stop();
    }

    /**
     * Holds the controllers of every screen launch built, in launch order. Only closeAll empties
     * it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // The caller's intent is copied because setClass below changes the intent it is called on.
        // A null intent becomes an empty one, so launch(SomeActivity.class, null) starts the
        // screen with no extras.
        Intent i = intent == null ? new Intent() : new Intent(intent);
        // setup() runs create, start, post-create, resume and visible, so the screen is fully
        // shown before the looper is drained.
        ActivityController<T> controller = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        opened.add(controller);
        // Runs the tasks the screen posted to the main looper while starting, so the returned
        // activity has already handled them.
        idle();
        return controller.get();
    }

    /**
     * Closes the screens this test opened (an @After), as the phone does: a screen left open stays registered on the
     * app's event bus and answers the next test's events.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // A controller left from an earlier test can belong to an application Robolectric has
            // since replaced. Only screens of the current application are driven through pause,
            // stop and destroy.
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared even when some controllers were skipped, so stale ones never carry into the next
        // test.
        opened.clear();
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed posts
        // wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock and runs whatever falls due. For example, idleFor(500) runs a
        // post delayed by 300 ms but not one delayed by 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screens.waitFor(done);
    }

    /** The next screen the activity started that is of the class, or null. */
    public static Intent started(Activity from, Class<?> cls) {
        // Each getNextStartedActivity call removes one recorded start. Intents of other classes
        // skipped here are therefore gone for later calls, and when nothing matches, the whole
        // queue is emptied.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // An intent without a component, such as an implicit one, never matches.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Signs in by phone on the login screen with the code the stand-in sent, then waits for the start data the
     * demand screens read: the demand options and the districts of Shanghai.
     */
    public static void signIn(String phone) throws Exception {
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        TextView code = (TextView) login.findViewById(R.id.et_verify);
        code.requestFocus();
        shadowOf(login).setCurrentFocus(code);                   // Robolectric keeps the activity's focus apart
        code.setText(api.lastSmsCode(phone));
        login.findViewById(R.id.btn_verify).performClick();
        // Finishing the login screen is the sign that the code was accepted. If it never finishes,
        // the wait does not end.
        waitFor(login::isFinishing);
        // the districts of the city, loaded as the launcher screen loads them
        BaseDataUtil.init(BrivazoApp.getInstance());
        // Both the demand config and the districts must be ready, since the demand screens read
        // both.
        waitFor(() -> BrivazoApp.getDemandConfig() != null && districtsLoaded());
        // the app keeps the demand in a static field: each test starts without one
        PropDemand.saveDemand(null);
    }

    /**
     * Runs on every poll: it reloads the current city's districts and reports ready only when the
     * current city has id 1 and at least one active district. Any other city keeps the wait going.
     */
    private static boolean districtsLoaded() {
        City city = BrivazoApp.getInstance().getCurrentCity();
        city.initDistricts(RuntimeEnvironment.getApplication());
        return city.getId() == 1 && !city.getActiveDistricts().isEmpty();
    }

    /** The rows of a list as its adapter draws them, headers and footers left out. */
    public static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        // When the list has header or footer views, its adapter comes wrapped in a
        // HeaderViewListAdapter. Unwrapping it makes index i count data rows only, so with one
        // header, row(list, 0) is the first data row rather than the header.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Passing no recycled view makes the adapter build a fresh row, apart from the rows the
        // list is currently showing.
        return adapter.getView(i, null, list);
    }

    public static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list with no adapter yet counts as zero rows, so it can be polled before any data
        // arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Taps option i of a tag container (an option group's or a guide page's). */
    public static void tapTag(ViewGroup container, int i) {
        // Clicks the container's child at position i, counting every child view, then runs the
        // posted work of the click.
        container.getChildAt(i).performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A request to the stand-in as another party (a broker, the system) would make it. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        // The path is appended to the server's base URL as it stands, with nothing added between
        // the two.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The body is written as UTF-8 JSON, and the stream is closed before the response is
            // read.
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a failed request surfaces as an
        // IOException instead of a parsed body.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole response as one token. An empty body
            // makes next() throw NoSuchElementException.
            return JSON.parseObject(s.useDelimiter("\\A").next());
        }
    }
}
