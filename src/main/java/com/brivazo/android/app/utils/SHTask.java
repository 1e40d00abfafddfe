/*
 * Reports device statistics through native code. postData puts the app version, device id,
 * signed-in user id (empty when nobody is signed in), SDK level and platform into one query
 * string. It passes that string to JNILoader.unistl with the app data directory, a path, a host
 * chosen by DevUtil.isDebug() and port 80, and returns the native result. httpRequest is a
 * separate passthrough to JNILoader.httpConnect.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.os.Build;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;

/**
 * 数据统计服务
 */
public class SHTask
{
    private final static String JNI_HOST = "api.host.example";
    private final static int port = 80;
    /**
     * 调用条件：渠道列表
     */
    private final static String[] CONDITION_CHANNEL = new String[]{};
    /**
     * 调用条件：每天执行一次
     */
    private final static boolean CONDITION_ONCE_ADAY = true;
    /**
     * 调用条件：是否正式版
     */
    private final static boolean CONDITION_RELEASE = false;
    public static int postData(Context context)
    {
        String imei = PhoneInfoUtil.DeviceID;
        String version = PhoneInfoUtil.VersionName;
        String platform = PhoneInfoUtil.AppPlatform;
        String uid = "";
        if (BrivazoApp.getUser_2() == null) {
            uid = "";
        } else {
            uid = BrivazoApp.getUser_2().getUserId();
        }

        String host;
        String path;
        if (DevUtil.isDebug()) {
            host = "api.test.host.example";
            path = "/common/app/unstatistics";
        } else {
            host = "api.host.example";
            path = "/common/app/unstatistics";
        }
        // For example, version 2.1 on SDK 23 gives a string that starts with "uniVer=2.1&" and
        // contains "&sdk=23&". The values are not URL-encoded.
        String cs = String.format("uniVer=%s&uniImei=%s&uniUid=%s&sdk=%d&platform=%s", version, imei, uid, Build.VERSION.SDK_INT, platform);
        return JNILoader.unistl("/data/data/" + context.getPackageName(), path, cs, host, port);
    }

    public static int httpRequest(final String http_method, final String host, final String path, final String cs, final int port){
        String method = http_method;
        // A null or empty method becomes GET and is upper-cased before the call. A null or empty
        // host returns 1 without calling native code.
        if(method == null || "".equals(method)){
            method = "GET";
        }

        if(host == null || "".equals(host)){
            return 1;
        }

        return JNILoader.httpConnect(method.toUpperCase(), host, path, cs, port);
    }
}
