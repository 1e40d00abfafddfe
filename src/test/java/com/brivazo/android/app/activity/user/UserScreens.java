package com.brivazo.android.app.activity.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.WelcomeActivity;
import com.brivazo.android.app.model.User;
import com.brivazo.stub.api.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the user-screen tests share: the API stand-in in-process, starting a screen, waiting for the
 * stand-in's answers, signing in as LoginActivity does, and the rows a list shows.
 */
public final class UserScreens {

    public static ApiStandIn.Handle api;

    /** The screens a test opened: the event bus is static, so each is destroyed after the test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UserScreens() {
    }

    /** Before Robolectric creates BrivazoApp: the app's host is the stand-in, the device stands in Shanghai. */
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2304,121.4737,021");
    }

    public static void stopApi() {
        api.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A null intent stays null, so Robolectric supplies its default. A given intent is copied
        // and pointed at cls, so the caller's intent is left unchanged and it cannot start a
        // different class.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? null : new Intent(intent).setClass(app(), cls));
        // setup drives create, start, post-create, resume and visible. Anything those steps post
        // waits on the paused looper until the idle below.
        T activity = controller.setup().get();
        // Recorded so that closeAll destroys the screen after the test.
        opened.add(controller);
        idle();
        return activity;
    }

    /** Starts the app as a person does: the welcome screen, until its start-up fetch of the search filters has landed. */
    public static void startApp() throws InterruptedException {
        launch(WelcomeActivity.class, null);
        // Returns only once the filters manager holds data, not merely once the welcome screen is
        // up.
        waitFor(() -> BrivazoApp.getInstance().getSearchFiltersManager().getData() != null);
    }

    /** Destroys the screens the test opened, the last first. */
    public static void closeAll() {
        // Runs backwards so the newest screen is torn down first, the reverse of the order the
        // screens were opened.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            // Screens the test already destroyed are skipped. Only live ones are taken through
            // pause, stop and destroy.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Emptied so the next test starts with no recorded screens; the idle then runs whatever
        // the destruction posted.
        opened.clear();
        idle();
    }

    /** The next screen an activity started, which must be of the given class. */
    public static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call for the
        // same start returns the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        // The failure message is the class that was actually started.
        assertTrue(intent.getComponent().getClassName(), cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    public static void idle() {
        // Runs every task queued on the main looper now. Under paused looper mode nothing queued
        // runs without this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screens.waitFor(done);
    }

    /** Types as a person does: the field takes the focus, then the text. */
    public static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports the focus only as told
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        idle();
    }

    /** Signs in by phone on LoginActivity with the code the stand-in sent. */
    public static User signIn(String phone) throws Exception {
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(app()));
        type(login, R.id.et_mobile, phone);
        login.findViewById(R.id.btn_getverify).performClick();
        // The code is sent asynchronously, so it is polled for rather than read straight after the
        // click.
        waitFor(() -> api.lastSmsCode(phone) != null);
        type(login, R.id.et_verify, api.lastSmsCode(phone));
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(login::isFinishing);
        // Read only after the login screen is finishing, which is the point at which sign-in has
        // completed.
        return BrivazoApp.getUser_2();
    }

    /** The rows of a list, its headers and footers left out. */
    public static List<Object> items(ListView list) {
        List<Object> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter != null) {
            // getCount includes header and footer positions. For example, with one header, one
            // footer and a count of 5, positions 1 to 3 are read, giving three rows.
            for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                out.add(adapter.getItem(i));
            }
        }
        return out;
    }

    /** Row i of a list as its adapter draws it. */
    public static View row(ListView list, int i) {
        // i counts from the first row after the headers. A null convertView makes the adapter
        // build a fresh view that is not attached to the list.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
