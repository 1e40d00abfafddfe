/*
 * Shared constants for the error log: source, message-type and status codes, a log tag, two name
 * strings and the upload base address. Type codes pair API and local records, with odd values for
 * normal messages and even values for errors. Status 0 marks a waiting row and 2 a row being sent.
 */
package com.brivazo.android.errorlog.constant;

import com.brivazo.android.commonutils.common.DevUtil;

public class ErrorLogConstant {
    // 用户
    public static final int USER_SOURCE = 0;

    // 经纪人
    public static final int BROKER_SOURCE = 2;

    public static final String TAG = "error_log";

    // api类型错误
    public static final int TYPE_API_ERROR = 2;

    // api类型正常消息
    public static final int TYPE_API_NORMAL = 1;

    // 本地错误
    public static final int TYPE_LOCAL_ERROR = 4;

    // 本地正常消息
    public static final int TYPE_LOCAL_NORMAL = 3;

    // 待发送消息
    public static final int STATUS_NOT_SENT = 0;

    // 发送中消息
    public static final int STATUS_SENDING = 2;

    public static final String netUserFile = "android_user";

    public static final String netBrokerFiles = "android_broker";

    public final static String url = "http://app-log.errorlog.example:8889/";

    /**
     * Returns url whatever DevUtil.isDebug() reports, since nothing happens inside the branch.
     */
    public static String getUrl() {
        if (DevUtil.isDebug()) {

        }
        return url;
    }
}
