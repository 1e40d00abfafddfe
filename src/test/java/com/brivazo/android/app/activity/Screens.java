/*
 * Static helpers shared by the screen tests, all running on Robolectric's paused main looper.
 * launch records each controller it opens, and closeAll, called from an @After, tears down the
 * ones belonging to the current application and empties the record. waitFor alternates real sleeps
 * with looper advances until a condition holds or Await's deadline passes, then asserts it.
 * started consumes the intents an activity recorded, and signIn chains launch, waitFor and the
 * login screen's clicks.
 */
package com.brivazo.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivazo.android.Await;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.stub.api.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: open a screen, run the main looper, wait for the stand-in, sign in. */
public final class Screens {

    private Screens() {
    }

    /**
     * A static list shared by every test in the JVM; only closeAll empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // The intent is copied so setClass doesn't change the caller's; a null intent becomes an
        // empty one.
        Intent i = intent == null ? new Intent() : new Intent(intent);
        // setup() takes the screen through create, start and resume before it is recorded and
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        opened.add(controller);
        // Runs whatever the screen posted while starting, so callers see its first state.
        idle();
        return controller.get();
    }

    /**
     * Closes the screens opened since the last call, as the phone does when they finish or the test's process ends
     * (an @After): screens left open stay registered on the app's event bus and answer the next test's events.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Controllers from an earlier test's application are skipped rather than torn down,
            // but clear() still drops them.
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) {   // this test's
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in answers on real time: run the main looper until the condition holds (within Await's bound). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so the server can answer, then advances the looper
        // 50 ms so callbacks run. The loop stops once the condition holds or the deadline passes.
        for (long end = Await.deadline(); !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // On timeout the condition is false, and this assertion fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** The next screen the activity started that is of the class, or null. */
    public static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so skipped intents of other
        // classes are lost to later calls.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Signs in by phone the way the login screen does: the code the stand-in sent, then verify. */
    static void signIn(ApiStandIn.Handle api, String phone) throws InterruptedException {
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        // typed into the code field, which holds the focus (the screen hides the keyboard from it);
        // Robolectric's activity reports a focused view only when told which
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_verify));
        ((TextView) login.findViewById(R.id.et_verify)).setText(api.lastSmsCode(phone));
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(login::isFinishing);
        // The sign-in only counts when the app's user carries the phone that was typed.
        assertEquals(phone, BrivazoApp.getUser_2().getPhone());
    }
}
