/*
 * Reads process and memory state from ActivityManager: whether a named service runs, and the
 * available and total memory as size texts. Both memory methods share memoryInfo, which fills a
 * fresh MemoryInfo on each call.
 */
package com.brivazo.android.commonutils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.util.List;

/**
 * 进程, 服务和内存的信息
 */
public class TaskUtil {

    /**
     * Whether a service of the given class name is running.
     */
    public static boolean isServiceRun(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no limit cuts the search short.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // className must be the full class name as ComponentName gives it, package
                // included.
                if (service.service != null && className.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 可用内存, as a size text ("512 MB").
     */
    public static String getAvailMemory(Context context) {
        // Formatter picks a unit to fit the byte count and formats the number for the context's
        // locale.
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    /**
     * 总内存, as a size text.
     */
    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
