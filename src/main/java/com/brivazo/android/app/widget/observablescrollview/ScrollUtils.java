/*
 * Static helpers for the scroll views. The one shown runs a task after the next layout pass and
 * then unregisters itself.
 */
package com.brivazo.android.app.widget.observablescrollview;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Helpers for the observable scroll views.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * Runs runnable once, after the next layout of view (when its size is known).
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before running, so the task runs only once, although global layout fires
                // on every layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
