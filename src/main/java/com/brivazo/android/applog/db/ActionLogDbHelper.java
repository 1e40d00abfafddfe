/*
 * Opens and owns the SQLite file that holds the action log's four ORMLite tables. Callers get the
 * one shared helper from getHelper and then ask it for a table's DAO. Each DAO is made on first
 * request and reused afterwards. Android calls onCreate the first time the file is opened, and
 * that call creates the tables.
 */
package com.brivazo.android.applog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivazo.android.applog.entity.AppInfo;
import com.brivazo.android.applog.entity.Extend;
import com.brivazo.android.applog.entity.Log;
import com.brivazo.android.applog.entity.Usage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for action_log.db (the Log, Usage, Extend and AppInfo tables of ActionLog), kept
 * apart from SystemLog's database. One instance is shared through getHelper, with its DAOs.
 */
public class ActionLogDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "action_log.db";

    /**
     * Android compares this with the version stored in the file; raising it makes the framework
     * call onUpgrade on devices that already have the database.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Built by the first getHelper call, with that call's context, and returned to every later
     * caller.
     */
    private static ActionLogDbHelper helper;

    private Dao<Log, Long> logDao = null;

    private Dao<Usage, Long> usageDao = null;

    private Dao<AppInfo, Long> appInfoDao = null;

    private Dao<Extend, Long> extendDao = null;

    public ActionLogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own helper.
     */
    public static synchronized ActionLogDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new ActionLogDbHelper(context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves a table that already exists untouched, so running
            // these steps again does no harm.
            TableUtils.createTableIfNotExists(connectionSource, Log.class);
            TableUtils.createTableIfNotExists(connectionSource, Usage.class);
            TableUtils.createTableIfNotExists(connectionSource, Extend.class);
            TableUtils.createTableIfNotExists(connectionSource, AppInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so the null check and the assignment act as one step; the other three getters
     * follow the same pattern.
     */
    public synchronized Dao<Log, Long> getLogDao() throws SQLException {
        if (logDao == null) {
            logDao = getDao(Log.class);
        }
        return logDao;
    }

    public synchronized Dao<Usage, Long> getUsageDao() throws SQLException {
        if (usageDao == null) {
            usageDao = getDao(Usage.class);
        }
        return usageDao;
    }

    public synchronized Dao<AppInfo, Long> getAppInfoDao() throws SQLException {
        if (appInfoDao == null) {
            appInfoDao = getDao(AppInfo.class);
        }
        return appInfoDao;
    }

    public synchronized Dao<Extend, Long> getExtendDao() throws SQLException {
        if (extendDao == null) {
            extendDao = getDao(Extend.class);
        }
        return extendDao;
    }
}
