/*
 * All callers share one static pool. execute only hands the Runnable over and returns at once, so
 * the work and any exception it throws stay on a pool thread.
 */
package com.brivazo.android.retrofit.request;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pool for request and database work off the main thread. Threads are made as needed,
 * run at background priority, and are reused.
 */
public class BrivazoHttpExecutor {

    /**
     * Numbers threads in creation order for the pool's whole life. A thread made after an idle one
     * was dropped gets the next number, not the old one.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable r) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set inside the new thread, because Process.setThreadPriority with one
                    // argument acts on the calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    r.run();
                }
            }, "Brivazo-Http-" + COUNT.incrementAndGet());
            // Daemon threads do not keep the JVM alive once only they remain.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
