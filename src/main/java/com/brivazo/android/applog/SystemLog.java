/*
 * Stores system-generated log entries in their own database and uploads them in batches of up to
 * 30 as JSON over HTTP POST, on a timer started by init. init must receive the Application context
 * and builds the shared app and device descriptions that setAction and sendLogs read. setAction
 * checks the unsent count first, sending at once when it reaches logMaxNum, and then stores the
 * new usage, extend and log rows on a background thread. sendLogs marks a batch as sending,
 * deletes it on HTTP 200 and otherwise returns it to unsent. setAppCloseTime writes a close time
 * into the extend row of the last log returned.
 */
package com.brivazo.android.applog;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.applog.db.SystemLogDbHelper;
import com.brivazo.android.applog.entity.AppInfo;
import com.brivazo.android.applog.entity.Device;
import com.brivazo.android.applog.entity.Extend;
import com.brivazo.android.applog.entity.Log;
import com.brivazo.android.applog.entity.Usage;
import com.brivazo.android.applog.thirds.NetWorkUtil;
import com.brivazo.android.applog.util.Constant;
import com.brivazo.android.commonutils.common.DevUtil;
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

/**
 * 系统源生成日志组建
 *
 */
public class SystemLog {

    // 单次操作记录
    private static Usage lastUsage = null;

    /**
     * Set only by init; the database helper and network queries depend on it.
     */
    private static Context context = null;

    // 未发送的log达到该条数时立即发送
    private static int logMaxNum;

    // 一次发送的数据大小
    private static final long MAX_LOG_NUM = 30;

    /**
     * Sent as "device" in every upload; setAction stores nothing while it is null.
     */
    private static Device device = null;

    /**
     * Attached to new usages and stored once in init.
     */
    private static AppInfo app = null;

    /**
     * 最重要的初始化  申请thread
     * 注意context传入Application的
     *
     * @param context
     * @param timeInterval 指定运行间隔时间 (秒)
     */
    public static void init(Context context, int timeInterval, int logMaxNum) {

        // Any non-Application context throws before any field is set.
        if (context instanceof Application) {
            SystemLog.logMaxNum = logMaxNum;
            SystemLog.context = context;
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
                Dao<AppInfo, Long> appInfoDao = SystemLogDbHelper.getHelper(context).getAppInfoDao();
                // Failure to store the app row is only printed; the timer still starts.
                appInfoDao.create(app);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // 定时发送日志
            Timer timer = new Timer();
            // The first send runs after 100 ms, then every timeInterval seconds, for example 30
            // gives 30000 ms; a period of zero or less is rejected by Timer.
            timer.schedule(new SystemLogTask(), 100, timeInterval * 1000);
        } else {
            throw new RuntimeException("初始化时候请使用Application的Context");
        }
    }

    // 设置关闭app时间
    public static void setAppCloseTime(String appCloseTime) {
        // Runs on the caller's thread, and any SQLException is caught and printed.
        try {
            Dao<Log, Long> logDao = SystemLogDbHelper.getHelper(context).getLogDao();
            Dao<Extend, Long> extendDao = SystemLogDbHelper.getHelper(context).getExtendDao();
            List<Log> logs = logDao.queryBuilder().query();
            // 找出最后一条进行更新
            if (logs != null && logs.size() != 0) {
                // Takes the last element of the full, unfiltered list of log rows, whatever their
                // status.
                Log log = logs.get(logs.size() - 1);
                log.getExtend().setAppCloseTime(appCloseTime);
                // The close time is stored on the extend row, which is where it is persisted.
                extendDao.update(log.getExtend());
                logDao.updateBuilder().updateColumnValue("extend_id", log.getExtend());
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    // 设置每次action
    public static void setAction(final Usage usage, final Log log) {

        // Before init both are null, and the entry is dropped.
        if (device != null && app != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Dao<Usage, Long> usageDao = SystemLogDbHelper.getHelper(context).getUsageDao();
                        Dao<Log, Long> logDao = SystemLogDbHelper.getHelper(context).getLogDao();
                        Dao<Extend, Long> extendDao = SystemLogDbHelper.getHelper(context).getExtendDao();

                        // The count is taken before the new log is inserted, so a send at the
                        // threshold covers only rows already stored, and the new row waits for the
                        // next send.
                        GenericRawResults<String[]> rawResults = logDao.queryRaw("select count(*) from log where status = 1");
                        int count = Integer.valueOf(rawResults.getResults().get(0)[0]);

                        if (count >= logMaxNum) {
                            sendLogs();
                        }

                        usage.setIp(NetWorkUtil.getIPAddress(context));
                        usage.setNet(NetWorkUtil.getNetWorkTypeStr(context));

                        // An equal consecutive usage reuses the stored row instead of inserting a
                        // duplicate.
                        if (lastUsage != null && lastUsage.isSameAs(usage)) {
                            log.setUsage(lastUsage);
                        } else {
                            // 扫单用户行为表,并保存
                            usage.setAppInfo(app);
                            usageDao.create(usage);
                            log.setUsage(usage);
                            lastUsage = usage;

                        }
                        log.setStatus(Log.STATUS_NOT_SENT);
                        // The extend is stored first so that the log row can refer to it.
                        extendDao.create(log.getExtend());
                        logDao.create(log);

                        DevUtil.v("action_log", "创建的log:" + log.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }.start();
        }
    }

    // 发送日志的时间task
    private static class SystemLogTask extends TimerTask {

        // 计时器
        @Override
        public void run() {
            // Also called from setAction; sendLogs is synchronized, so timer and action threads
            // never post at the same time.
            sendLogs();
        }

    }

    // 发送log的方法
    private static synchronized void sendLogs() {

        Dao<Log, Long> logDao = null;
        List<Log> sendLogs = null;
        try {
            logDao = SystemLogDbHelper.getHelper(context).getLogDao();
            // Takes at most 30 unsent rows, newest first, by descending _id.
            List<Log> logs = logDao.query(logDao.queryBuilder().limit(MAX_LOG_NUM).orderBy("_id", false).where().eq("status", Log.STATUS_NOT_SENT).prepare());
            List<Usage> usages = splitLogsByUsage(logs);

            if (usages.size() == 0) {
                DevUtil.v("action_log", "log为空");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("usages", usages);
            // splitLogsByUsage stops at a log from another app, so the first group's app stands
            // for the whole batch.
            jsonObject.put("app", usages.get(0).getAppInfo());
            jsonObject.put("device", device);

            sendLogs = getSendLogs(usages);

            // Marked rows drop out of the unsent query until they are deleted or reset.
            for (Log sendLog : sendLogs) {
                sendLog.setStatus(Log.STATUS_SENDING);
                logDao.update(sendLog);
            }

            String data = jsonObject.toJSONString();
            DevUtil.v("action_log", "待发送的log:" + data);

            URL url = new URL(Constant.getUrl());
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Length", data.getBytes().length + "");

            conn.getOutputStream().write((data).getBytes());
            // Only 200 deletes the batch; any other code resets it so the next run retries it.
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
            // sendLogs is still null if the exception comes before the batch is built, and
            // resetStatus then does nothing.
            resetStatus(sendLogs, logDao);
        }

    }

    /**
     * Rows are updated one by one, so one failed update does not stop the rest.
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
     * Concatenates each group's logs in group order to form the exact set that is marked, sent and
     * deleted.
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

        // This local variable hides the static lastUsage, so grouping leaves setAction's reuse
        // check untouched.
        Usage lastUsage = null;
        List<Usage> usages = new LinkedList<Usage>();
        for (Log log : logs) {

            // For example, newest-first logs from app A, then A, then B yield only the two A logs,
            // and the B log stays unsent for a later batch.
            if (lastUsage != null && lastUsage.getAppInfo() != null && log.getUsage() != null
                    && !lastUsage.getAppInfo().sameAs(log.getUsage().getAppInfo())) {
                break;
            }

            if (lastUsage == null || !lastUsage.isSameAs(log.getUsage())) {
                usages.add(log.getUsage());
                lastUsage = log.getUsage();
            }

            // Each log joins the usage that started its run of equal usages.
            lastUsage.getLogs().add(log);

        }

        return usages;
    }

}
