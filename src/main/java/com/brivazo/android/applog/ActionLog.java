/*
 * Records user actions in a local database and uploads them in batches as JSON over HTTP POST.
 * init must run first, with the Application context: it builds the shared app and device
 * descriptions, stores the app row and starts a timer that calls sendLogs. setAction saves each
 * log on its own thread and triggers an early send once enough rows are counted. sendLogs takes
 * the newest unsent rows, groups them by usage, marks them as sending, posts them, then deletes
 * them on HTTP 200 or resets them to unsent so a later run retries them.
 */
package com.brivazo.android.applog;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.applog.db.ActionLogDbHelper;
import com.brivazo.android.applog.entity.ActionSendEvent;
import com.brivazo.android.applog.entity.AppInfo;
import com.brivazo.android.applog.entity.Device;
import com.brivazo.android.applog.entity.Extend;
import com.brivazo.android.applog.entity.Log;
import com.brivazo.android.applog.entity.Usage;
import com.brivazo.android.applog.thirds.NetWorkUtil;
import com.brivazo.android.applog.util.Constant;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActionLog {

    // 单次操作记录
    private static Usage lastUsage = null;

    /**
     * Set only by init; every database helper lookup and network query made afterwards uses this
     * Application context.
     */
    private static Context context = null;

    // 未发送的log达到该条数时立即发送
    private static int logMaxNum;

    // 一次发送的数据大小
    private static final long MAX_LOG_NUM = 100;

    /**
     * Built once in init and sent as the "device" object of every upload; until init runs it stays
     * null and setAction stores nothing.
     */
    private static Device device = null;

    /**
     * Shared app description, persisted in init and attached to every newly stored usage.
     */
    private static AppInfo app = null;


    /**
     * init reads PhoneInfoUtil's static fields to fill app and device, so PhoneInfoUtil.initialize
     * must run before it, as it does here.
     */
    public static void reactNativeInit(int debugSigHash, int releaseSigHash, String appName, Context context, int timeInterval, int logMaxNum) {
        DevUtil.initialize(context, debugSigHash, releaseSigHash);
        PhoneInfoUtil.initialize(context,appName);
        init(context, timeInterval, logMaxNum);
    }

    /**
     * 最重要的初始化  申请thread
     * 注意context传入Application的
     */
    public static void init(Context context, int timeInterval, int logMaxNum) {

        // Any other context type throws, so nothing is stored and no timer starts.
        if (context instanceof Application) {
            ActionLog.logMaxNum = logMaxNum;
            ActionLog.context = context;
            app = new AppInfo();
            app.setName(PhoneInfoUtil.AppName);
            app.setVer(PhoneInfoUtil.VersionName);
            app.setCh(PhoneInfoUtil.UmengChannel);
            device = new Device();
            device.setMac(PhoneInfoUtil.getLocalMacAddress(context));
            device.setDvid(PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId);
            device.setModel(PhoneInfoUtil.Model);
            device.setOs(PhoneInfoUtil.OSVer);

            try {
                // 保存app信息
                Dao<AppInfo, Long> appInfoDao = ActionLogDbHelper.getHelper(context).getAppInfoDao();
                // A failure to store the app row is only printed; init still goes on and starts
                // the timer.
                appInfoDao.create(app);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // 定时发送日志
            Timer timer = new Timer();
            // The first send runs after 100 ms, then every timeInterval seconds, for example 60
            // gives 60000 ms; Timer rejects a period of zero or less.
            timer.schedule(new actionLogTask(), 100, timeInterval * 1000);
        } else {
            throw new RuntimeException("初始化时候请使用Application的Context");
        }
    }

    // 设置每次action
    public static void setAction(final Usage usage, final Log log) {

        // Before init both are null, and the action is dropped without being stored.
        if (device != null && app != null) {
            // The click time is taken on the caller's thread, in whole seconds as a string, so the
            // background thread's delay does not shift it.
            log.setClickTime(System.currentTimeMillis() / 1000 + "");
            new Thread() {
                @Override
                public void run() {
                    try {

                        usage.setIp(NetWorkUtil.getIPAddress(context));
                        usage.setNet(NetWorkUtil.getNetWorkTypeStr(context));

                        // Consecutive actions with an equal usage share one stored usage row
                        // instead of creating a new row each time.
                        if (lastUsage != null && lastUsage.isSameAs(usage)) {
                            log.setUsage(lastUsage);
                        } else {
                            // 扫单用户行为表,并保存

                            Dao<Usage, Long> usageDao = ActionLogDbHelper.getHelper(context).getUsageDao();
                            usage.setAppInfo(app);
                            usageDao.create(usage);
                            log.setUsage(usage);
                            lastUsage = usage;

                        }

                        Dao<Log, Long> logDao = ActionLogDbHelper.getHelper(context).getLogDao();
                        Dao<Extend, Long> extendDao = ActionLogDbHelper.getHelper(context).getExtendDao();
                        log.setStatus(Log.STATUS_NOT_SENT);
                        // The extend row is created before the log so that the log row can refer
                        // to a stored extend.
                        extendDao.create(log.getExtend());
                        logDao.create(log);

                        // Counts rows whose status column is 1; the first column of the single
                        // result row holds the count as text.
                        GenericRawResults<String[]> rawResults = logDao.queryRaw("select count(*) from log where status = 1");
                        int count = Integer.valueOf(rawResults.getResults().get(0)[0]);

                        // For example, with logMaxNum 50, the 50th stored row triggers an
                        // immediate send without waiting for the timer.
                        if (count >= logMaxNum) {
                            sendLogs();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }.start();
        }
    }

    // 发送日志的时间task
    private static class actionLogTask extends TimerTask {

        // 计时器
        @Override
        public void run() {

            // The event is posted after every timer run, whether or not the send succeeded.
            sendLogs();

            EventHelper.getHelper().post(new ActionSendEvent());
        }

    }

    // 发送log的方法
    public static synchronized void sendLogs() {

        Dao<Log, Long> logDao = null;
        List<Log> sendLogs = null;
        try {
            logDao = ActionLogDbHelper.getHelper(context).getLogDao();
            // Takes at most MAX_LOG_NUM unsent logs, newest first, because the _id order is
            // descending.
            List<Log> logs = logDao.query(logDao.queryBuilder().limit(MAX_LOG_NUM).orderBy("_id", false).where().eq("status", Log.STATUS_NOT_SENT).prepare());
            List<Usage> usages = splitLogsByUsage(logs);

            // This is also reached when the query returns no rows, so an empty batch is never
            // posted.
            if (usages.size() == 0) {
                DevUtil.v("action_log", "log为空");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("usages", usages);
            // The app object comes from the first group only; splitLogsByUsage stops at the first
            // log of another app, so every group in the batch shares that app.
            jsonObject.put("app", usages.get(0).getAppInfo());
            jsonObject.put("device", device);

            sendLogs = getSendLogs(usages);

            // Rows marked as sending no longer match the unsent query, so they are left out of the
            // count and of later batches until they are deleted or reset.
            for (Log sendLog : sendLogs) {
                sendLog.setStatus(Log.STATUS_SENDING);
                logDao.update(sendLog);
            }

            String data = jsonObject.toJSONString();
            // The copy is sent before the main post, and its errors are caught inside
            // sendTraceCopy, so it cannot stop the main upload.
            sendTraceCopy(data);
            DevUtil.v("action_log", "待发送的log:" + data);

            URL url = new URL(Constant.getUrl());
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // The header length is computed from the same default-charset bytes that are written
            // next.
            conn.setRequestProperty("Content-Length", data.getBytes().length + "");
            conn.getOutputStream().write((data).getBytes());
            // Only 200 counts as delivered; any other code puts the batch back to unsent so the
            // next run retries it.
            if (conn.getResponseCode() == 200) {
                try {
                    logDao.delete(sendLogs);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                resetStatus(sendLogs, logDao);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If the failure happens before the batch is built, sendLogs is still null and
            // resetStatus does nothing.
            resetStatus(sendLogs, logDao);
        }

    }

    // 日志回流的方法
    public static void sendTraceCopy(String data) {
        DevUtil.d("trace-log",Constant.getTraceUrl()+"");
        // A null or blank trace URL turns the copy off.
        if(Constant.getTraceUrl()==null||Constant.getTraceUrl().trim().length()==0){
            return;
        }
        try {
            URL url = new URL(Constant.getTraceUrl());
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Length", data.getBytes().length + "");
            conn.getOutputStream().write((data).getBytes());
            if (conn.getResponseCode() == 200) {
            }
            DevUtil.d("trace-log",conn.getResponseMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row is updated on its own, so one failed update does not keep the rest from going back
     * to unsent.
     */
    private static void resetStatus(List<Log> sendLogs, Dao<Log, Long> logDao) {
        if (sendLogs == null || sendLogs.size() == 0 || logDao == null) {
            return;
        }
        for (Log sendLog : sendLogs) {
            sendLog.setStatus(Log.STATUS_NOT_SENT);
            try {
                logDao.update(sendLog);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flattens the groups in their order, so with groups U2 holding L5 and L4 and U1 holding L3
     * the result is L5, L4, L3.
     */
    private static List<Log> getSendLogs(List<Usage> usages) {
        List<Log> logs = new LinkedList<Log>();
        for (Usage usage : usages) {
            logs.addAll(usage.getLogs());
        }
        return logs;
    }

    /*
     * 按usage把连续的log分组，遇到属于其他app的log时停止。
     */
    private static List<Usage> splitLogsByUsage(List<Log> logs) {

        // This local variable hides the static field, so grouping a batch never changes the usage
        // that setAction reuses.
        Usage lastUsage = null;
        List<Usage> usages = new LinkedList<Usage>();
        for (Log log : logs) {

            // With newest-first logs L5 (app A), L4 (A), L3 (A) and L2 (app B), the loop stops at
            // L2, so one upload holds one app's logs.
            if (lastUsage != null && lastUsage.getAppInfo() != null && log.getUsage() != null
                    && !lastUsage.getAppInfo().sameAs(log.getUsage().getAppInfo())) {
                break;
            }

            if (lastUsage == null || !lastUsage.isSameAs(log.getUsage())) {
                usages.add(log.getUsage());
                lastUsage = log.getUsage();
            }

            // Each log is appended to the usage object that opened its run, not to its own usage
            // instance.
            lastUsage.getLogs().add(log);

        }

        return usages;
    }

}
