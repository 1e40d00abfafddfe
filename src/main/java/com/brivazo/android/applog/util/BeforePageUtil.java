/*
 * The writer and the reader share the key EXTRA_BEFORE_PAGE_ID. The extra only arrives when the
 * starting screen passed its intent through processIntentForBP before starting it. A screen
 * without its own id uses its class name.
 */
package com.brivazo.android.applog.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The "before page" (bp) of the action log: each screen passes its page id on to the screen it
 * starts, in the intent, so the new screen knows where the user came from.
 */
public class BeforePageUtil {

    public static final String EXTRA_BEFORE_PAGE_ID = "com.brivazo.android.applog.BEFORE_PAGE_ID";

    /**
     * The page id given to the activity's intent by the screen that started it; "" when there is
     * none.
     */
    public static String getBeforePageId(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return "";
        }
        String bp = activity.getIntent().getStringExtra(EXTRA_BEFORE_PAGE_ID);
        // An activity started without the extra reads null here, and that becomes "".
        return bp == null ? "" : bp;
    }

    /**
     * The page id of a screen that does not name its own: its class name.
     */
    public static String getDefaultPageIdWhenNotDefined(Context context) {
        // For an activity this is its full class name, package included.
        return context == null ? "" : context.getClass().getName();
    }

    /**
     * Puts the starting screen's page id into the intent. False (nothing to start) for a null
     * intent.
     */
    public static boolean processIntentForBP(Context context, String pageId, Intent intent) {
        if (intent == null) {
            return false;
        }
        intent.putExtra(EXTRA_BEFORE_PAGE_ID, pageId);
        return true;
    }
}
