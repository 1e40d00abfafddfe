/*
 * Opens one SQLite file through ORMLite, creates the tables for four entity classes when the file
 * is first made, and hands out DAOs that are built once and then cached. Callers get the shared
 * helper from getHelper and then call a DAO getter. onUpgrade only acts when the stored version is
 * 1. It runs only when the stored version is below DATABASE_VERSION, so it stays idle until that
 * constant is raised above 1.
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

public class SystemLogDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "system_log.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * Process-wide instance shared by every caller of getHelper; it keeps the Context passed on
     * the first call.
     */
    private static SystemLogDbHelper helper;

    private Dao<Log, Long> logDao = null;

    private Dao<Usage, Long> UsageDao = null;

    private Dao<AppInfo, Long> appInfoDao = null;

    private Dao<Extend, Long> extendDao = null;

    public SystemLogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The method already holds the class lock, so the inner block takes that same lock again. The
     * first call builds the helper, and later calls return it without using their context
     * argument.
     */
    public static synchronized SystemLogDbHelper getHelper(Context context) {
        if (helper == null) {
            synchronized (SystemLogDbHelper.class) {
                if (helper == null)
                    helper = new SystemLogDbHelper(context);
            }
        }
        return helper;
    }

    /**
     * The tables are created in this order. A SQLException is only printed, so a failure skips the
     * tables after it while the helper still opens.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Log.class);
            TableUtils.createTableIfNotExists(connectionSource, Usage.class);
            TableUtils.createTableIfNotExists(connectionSource, Extend.class);
            TableUtils.createTableIfNotExists(connectionSource, AppInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the stored version is below DATABASE_VERSION. From version 1, the Extend table is
     * dropped (drop errors ignored) and rebuilt, so its rows are lost. Other tables and other old
     * versions are left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        if (oldVersion == 1) {
            try {
                TableUtils.dropTable(connectionSource, Extend.class, true);
                TableUtils.createTableIfNotExists(connectionSource, Extend.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each getter asks ORMLite for the DAO on first use and keeps it in its field, so repeated
     * calls on one helper return the same object.
     */
    public Dao<Log, Long> getLogDao() throws SQLException {
        if (logDao == null) {
            logDao = getDao(Log.class);
        }
        return logDao;
    }

    public Dao<Usage, Long> getUsageDao() throws SQLException {
        if (UsageDao == null) {
            UsageDao = getDao(Usage.class);
        }
        return UsageDao;
    }

    public Dao<AppInfo, Long> getAppInfoDao() throws SQLException {
        if (appInfoDao == null) {
            appInfoDao = getDao(AppInfo.class);
        }
        return appInfoDao;
    }

    public Dao<Extend, Long> getExtendDao() throws SQLException {
        if (extendDao == null) {
            extendDao = getDao(Extend.class);
        }
        return extendDao;
    }
}
