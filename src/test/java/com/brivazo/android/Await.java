/*
 * Gives every test one fixed bound. deadline() adds MILLIS to the wall clock, and a caller loops
 * on its condition until the clock passes that time.
 */
package com.brivazo.android;

/**
 * How long a test waits for background work (the app's threads, the API stand-in, a loopback server): it polls
 * the work's condition up to a bound that only a broken run reaches, not a slow run on a busy machine.
 */
public final class Await {

    public static final long MILLIS = 60000;

    private Await() {
    }

    /** The time (System.currentTimeMillis()) past which a wait begun now has failed. */
    public static long deadline() {
        return System.currentTimeMillis() + MILLIS;
    }
}
