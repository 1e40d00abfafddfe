/*
 * Supplies the action-log tag and the collection URLs, choosing a debug or release endpoint by
 * DevUtil.isDebug().
 */
package com.brivazo.android.applog.util;

import com.brivazo.android.commonutils.common.DevUtil;

public class Constant {

    // 应用日志 TAG
    public static final String TAG = "action_log";

    // 请求地址
    public static String getUrl() {
        if (DevUtil.isDebug()) {
            return "http://192.168.160.45/uba?payload=app_action";
        } else {
            return "http://s.uba-collect.example/uba?payload=app_action";
        }
    }
    
    public static String getTraceUrl() {
        // Only debug builds get a trace URL; release builds get null.
        return DevUtil.isDebug() ? "http://192.168.164.115/uba?payload=app_action" : null;
    }
}
