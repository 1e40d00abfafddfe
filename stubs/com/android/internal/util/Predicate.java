// Stand-in for the platform interface com.android.internal.util.Predicate, which Fresco 0.9.0's image
// pipeline names (its memory caches take one to choose what to remove) and which Android 15, the
// platform the app runs on here, no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
