/*
 * Shows and hides the soft keyboard through one shared instance. It also turns colour resources
 * into HTML colour text through a static call that needs no instance.
 */
package com.brivazo.android.commonutils.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具: 软键盘, 颜色
 */
public class CommonUtil {

    private static CommonUtil instance;

    private final Context context;

    private CommonUtil(Context context) {
        // The application context is kept when there is one, so the shared instance does not hold
        // on to the screen it was first made from.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CommonUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CommonUtil(context);
        }
        return instance;
    }

    /**
     * 弹出软键盘, 焦点给view
     */
    public void openSoftInput(View view) {
        // The view takes focus first, because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public void closeSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A colour resource as the "#RRGGBB" text that Html font tags take.
     */
    public static String toHtmlColor(Context context, int colorRes) {
        int color = context.getResources().getColor(colorRes);
        // Masking drops the alpha byte and %06X pads to six digits, so 0xFF0000FF gives "#0000FF".
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
