/*
 * Judges whether another live page of this app is on top, using the app's tracked top activity.
 */
package com.brivazo.android.app.utils;

import android.app.Activity;
import android.content.Context;

import com.brivazo.android.app.BrivazoApp;

/**
 * 任务栈相关工具
 */
public class TaskUtils {

    /**
     * 应用当前是否在屏幕最前面: 在context(停止的Activity)的onStop里调用, 本应用的另一个Activity
     * 已经onResume成为topActivity时仍在前台; 退到后台时topActivity还是context自己
     */
    public static boolean isAppCurentScreen(Context context) {
        Activity top = BrivazoApp.getInstance().getTopActivity();
        // Reference comparison: when the top page is context itself, is finishing or is absent,
        // the result is false.
        return top != null && top != context && !top.isFinishing();
    }
}
