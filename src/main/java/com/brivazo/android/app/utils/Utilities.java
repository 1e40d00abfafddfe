/*
 * Holds shared, named DispatchQueue instances for background work, and posts Runnables to the main
 * thread.
 */
package com.brivazo.android.app.utils;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.android.errorlog.queue.DispatchQueue;

/**
 * 后台任务队列和主线程调度
 */
public class Utilities {

    /** 数据库、基础数据等一般后台任务 */
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");

    /** 启动阶段的任务 */
    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");

    /** 搜索任务 */
    public static volatile DispatchQueue searchQueue = new DispatchQueue("searchQueue");

    /** 网络加载任务 */
    public static volatile DispatchQueue loadQueue = new DispatchQueue("loadQueue");

    /**
     * 在主线程执行
     */
    public static void runOnUIThread(Runnable runnable) {
        // Always posts, even when called from the main thread, so the runnable runs on a later
        // pass of the loop and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
