package com.brivazo.android.commonutils.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕尺寸与单位换算. initDisplayMetrics keeps the window's metrics; before it runs the system's
 * metrics are used.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics;

    public static void initDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        metrics = dm;
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度 in pixels.
     */
    public static int getWidth() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度 in pixels.
     */
    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dip2Px(float dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    /**
     * pixels to dp, rounded.
     */
    public static int px2Dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /**
     * The y of the view's top edge on the screen.
     */
    public static int getYOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Whether the lock screen is showing.
     */
    public static boolean isScreenLock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
