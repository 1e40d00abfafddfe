/*
 * Each call builds a new Handler on the main looper and posts to it, so the runnable runs on the
 * main thread after any work already queued there; postDelay waits delayMillis first.
 */
package com.brivazo.android.commonutils.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, from whatever thread posts it.
 */
public class HandlerUtil {

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }
}
