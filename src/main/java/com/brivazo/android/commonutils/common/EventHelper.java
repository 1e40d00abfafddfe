/*
 * Wraps one otto Bus for the whole app. register and unregister go straight to the bus on the
 * caller's thread; only post changes thread.
 */
package com.brivazo.android.commonutils.common;

import android.os.Looper;

import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one otto bus. Events are delivered on the main thread: a post from another thread is
 * handed to the main looper first.
 */
public class EventHelper {

    private static EventHelper helper;

    /**
     * ThreadEnforcer.ANY lets the bus accept calls from any thread; main-thread delivery comes
     * only from the check in post.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);

    private EventHelper() {
    }

    public static synchronized EventHelper getHelper() {
        if (helper == null) {
            helper = new EventHelper();
        }
        return helper;
    }

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        bus.unregister(object);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            // A post from a background thread is delivered later, when the main queue reaches it,
            // so the caller returns before subscribers run.
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
