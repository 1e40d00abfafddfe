/*
 * Runs posted Runnables one after another on its own background thread, in the order they were
 * posted.
 */
package com.brivazo.android.errorlog.queue;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread with its own looper: posted work runs there in the order it was posted.
 */
public class DispatchQueue {

    private final Handler handler;

    public DispatchQueue(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which waits until the looper exists.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
