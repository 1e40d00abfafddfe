/*
 * Collects error records on a background dispatch queue, stores them through ErrorLogDao, and
 * later posts the pending ones as a JSON array over HTTP. One instance is built by
 * getInstance(Context), which also sets the static context; until then the static entry points do
 * nothing. recordErrorLog builds an ErrorInfo, classifies it from the thrown exception and the API
 * response, stores it and hands off to the upload service. sendErrorLog marks records as in flight
 * before posting them and returns them to pending if the post fails.
 */
package com.brivazo.android.errorlog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.commonutils.common.TaskUtil;
import com.brivazo.android.errorlog.constant.ErrorLogConstant;
import com.brivazo.android.errorlog.db.ErrorLogDao;
import com.brivazo.android.errorlog.entity.ApiResponseError;
import com.brivazo.android.errorlog.entity.ErrorInfo;
import com.brivazo.android.errorlog.queue.DispatchQueue;
import com.brivazo.android.errorlog.service.ErrorLogUploadService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ErrorLog {
    /**
     * Declared volatile so the double-checked locking in getInstance(Context) sees a fully built
     * instance.
     */
    private static volatile ErrorLog Instance = null;
    private DispatchQueue dispatchQueue;
    private static Context context;
    /**
     * Recording stays off until setOpen(true) is called; isOpen and isDebug are static, so every
     * caller shares them.
     */
    private static boolean isOpen;
    private static boolean isDebug;
    /**
     * Set by sendLog; when it is true, sendErrorLog uploads even with fewer than ten pending
     * records.
     */
    private boolean isLaunch;

    private String userId = "";

    /**
     * Setting the static context here is what enables every static entry point; if creating the
     * queue throws, dispatchQueue stays null and recordErrorLog does nothing.
     */
    private ErrorLog(Context context) {
        try {
            ErrorLog.context = context;
            dispatchQueue = new DispatchQueue("error_log");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until getInstance(Context) has run once, because only the constructor sets the
     * static context.
     */
    public static ErrorLog getInstance() {
        return context != null ? getInstance(context) : null;
    }

    /**
     * The context is used only when the first instance is built; later calls return that instance
     * and ignore their argument.
     */
    public static ErrorLog getInstance(Context context) {
        ErrorLog localInstance = Instance;
        if (localInstance == null) {
            synchronized (ErrorLog.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    localInstance = Instance = new ErrorLog(context);
                }
            }
        }
        return localInstance;
    }

    public void sendLog(boolean isLaunchLog) {
        if (context != null) {

            // Read later by sendErrorLog to bypass its ten-record threshold.
            isLaunch = isLaunchLog;
            ErrorLogUploadService.sendLog(context);
        }
    }

    /**
     * Queues work on the shared dispatch queue; the runnable is dropped if no context exists yet.
     */
    public static void postRunnable(Runnable runnable) {
        if (context != null) {

            getInstance(context).dispatchQueue.postRunnable(runnable);
        }
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setUserId(String user_id) {
        userId = user_id;
    }

    public void recordApiErrorLog(ApiResponseError apiResponseError, Throwable e) {
        recordErrorLog(null, apiResponseError, e);
    }

    /**
     * Does nothing unless a context exists and setOpen(true) was called. The work runs on the
     * dispatch queue, and any exception inside it is printed, not thrown.
     */
    public void recordErrorLog(final String title, final ApiResponseError apiResponseError, final Throwable e) {
        if (context != null && isOpen) {
            if (dispatchQueue != null) {
                dispatchQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ErrorInfo errorInfo = createErrorInfo(context);
                            // Must run before setApiResponseError, which keeps a type "4" set here
                            // instead of overwriting it with "1".
                            setLocalError(errorInfo, title, e);
                            setApiResponseError(errorInfo, apiResponseError);
                            insertAndSendLog(errorInfo);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void insertAndSendLog(ErrorInfo errorInfo) {
        if (context == null) {
            return;
        }
        ErrorLogDao errorLogDao = new ErrorLogDao(context);
        if (errorLogDao != null) {
            // warnings ("1") are only stored in debug mode
            if (isDebug || errorInfo.getType() != "1") {
                errorLogDao.add(errorInfo);
                // Passes false, so recording a new error clears the launch flag and restores the
                // ten-record threshold.
                sendLog(false);
            }
        }
    }

    /**
     * Response codes are compared as strings: "200" sorts before "300" and gives "1" unless a
     * local exception already set "4", "304" also gives "1", and "404" or a null code gives "2". A
     * non-empty response URL replaces the title.
     */
    private void setApiResponseError(ErrorInfo errorInfo, ApiResponseError apiResponseError) {
        if (apiResponseError != null) {
            if (apiResponseError.getResponse_code() != null) {
                if (apiResponseError.getResponse_code().compareTo("300") < 0 || apiResponseError.getResponse_code().equals("304")) {
                    if (!errorInfo.getType().equals("4")) {
                        errorInfo.setType("1");
                    }
                } else {
                    errorInfo.setType("2");
                }
            } else {
                errorInfo.setType("2");
            }
            errorInfo.setError_response(apiResponseError.toString());
            if (!TextUtils.isEmpty(apiResponseError.getResponse_url())) {
                errorInfo.setTitle(apiResponseError.getResponse_url());
            }
        }
    }

    /**
     * Acts only when an exception is given; a non-empty title is copied, and the type becomes "4".
     */
    private void setLocalError(ErrorInfo errorInfo, String title, Throwable e) {
        if (e != null) {
            if (!TextUtils.isEmpty(title)) {
                errorInfo.setTitle(title);
            }
            errorInfo.setType("4");
            errorInfo.setException(e.toString());
        }
    }

    /**
     * Every record starts with status 0. Memory is written as available/total, and the creation
     * time in whole seconds, so 12345678 ms becomes "12345".
     */
    private ErrorInfo createErrorInfo(Context context) {
        ErrorInfo errorInfo = new ErrorInfo();

        errorInfo.setUser_id(userId);
        errorInfo.setDvid(PhoneInfoUtil.DeviceID);
        errorInfo.setStatus(0);
        errorInfo.setApp(PhoneInfoUtil.AppName);
        errorInfo.setCh(PhoneInfoUtil.UmengChannel);
        errorInfo.setVer(PhoneInfoUtil.VersionName);
        errorInfo.setModel(PhoneInfoUtil.Model);
        errorInfo.setMemory(TaskUtil.getAvailMemory(context) + "/" + TaskUtil.getTotalMemory(context));
        errorInfo.setNet_state(PhoneInfoUtil.NetWorkType);
        errorInfo.setApp_created_at((System.currentTimeMillis() / 1000) + "");
        return errorInfo;
    }

    /**
     * Synchronized on the instance so two uploads cannot overlap. Runs only on WIFI or in debug
     * mode; outside debug and launch mode it waits for ten pending records, so nine stored records
     * return without sending.
     */
    private synchronized void sendErrorLog() {
        if (context != null && PhoneInfoUtil.NetWorkType != null && (PhoneInfoUtil.NetWorkType.equals("WIFI") || isDebug) ) {

            ErrorLogDao errorLogDao = new ErrorLogDao(context);
            if (errorLogDao != null) {
                List<ErrorInfo> sendLogs = errorLogDao.queryAllErrorLog();
                if (sendLogs != null && sendLogs.size() != 0 ) {
                    if ( !isDebug && sendLogs.size() < 10 && !isLaunch ) {
                        return ;
                    }
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (ErrorInfo errorInfo : sendLogs) {
                            // Each record is marked 2 and saved before the post; resetStatus sets
                            // it back to 0 if the post fails.
                            errorInfo.setStatus(2);
                            errorLogDao.update(errorInfo);
                            jsonArray.add(errorInfo);
                        }
                        String postData = jsonArray.toJSONString();

                        DevUtil.v("error_log", "待发送的errorlog:" + postData);

                        URL url = new URL(ErrorLogConstant.getUrl());
                        DevUtil.d("error_log", ErrorLogConstant.getUrl());
                        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection((url.openConnection()));
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json");
                        // Counts bytes in the same encoding that is written below, not characters.
                        conn.setRequestProperty("Content-Length", postData.getBytes().length + "");

                        conn.getOutputStream().write(postData.getBytes());

                        // Only HTTP 200 counts as success; any other code, or an exception,
                        // returns the whole batch to pending.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            errorLogDao.delAllSended();
                        } else {
                            DevUtil.v("error_log", "error send fail");
                            resetStatus(sendLogs, errorLogDao);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resetStatus(sendLogs, errorLogDao);
                    }
                }
            }
        }
    }

    /**
     * Ignores a null or empty list.
     */
    private void resetStatus(List<ErrorInfo> sendLogs, ErrorLogDao errorLogDao) {
        if ( sendLogs != null && sendLogs.size() != 0 && errorLogDao != null ) {
            for (ErrorInfo errorInfo : sendLogs) {
                errorInfo.setStatus(0);
                errorLogDao.update(errorInfo);
            }
        }
    }

    /**
     * Runs the upload on the calling thread, not on the dispatch queue.
     */
    public static void startSendError() {
        if (context != null) {
            ErrorLog.getInstance(context).sendErrorLog();
        }
    }

    /**
     * Same effect as setDebug, but callable without holding an instance.
     */
    public static void setOnlineDebug(boolean isDebug) {
        ErrorLog.isDebug = isDebug;
    }
}
