/*
 * Opens the SQLite database of the error log through ORMLite and creates the ErrorInfo table when
 * the database file is first created. getHelper hands out one lazily built instance, so every
 * caller shares the same open helper and connection source.
 */
package com.brivazo.android.errorlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivazo.android.errorlog.entity.ErrorInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for error_log.db, the ErrorInfo table. One instance is shared through getHelper.
 */
public class ErrorLogDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "error_log.db";

    private static final int DATABASE_VERSION = 1;

    private static ErrorLogDbHelper helper;

    public ErrorLogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads calling at once cannot each build a helper; the first
     * caller's context decides the stored Context, and later contexts are ignored.
     */
    public static synchronized ErrorLogDbHelper getHelper(Context context) {
        if (helper == null) {
            // The application context keeps the static instance from holding on to an Activity;
            // the given context is used only when getApplicationContext returns null.
            helper = new ErrorLogDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate runs only when the database file does not yet exist; a SQLException is
            // printed and swallowed, so opening still completes.
            TableUtils.createTableIfNotExists(connectionSource, ErrorInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * With DATABASE_VERSION at 1 this is never reached; raising the version leaves the existing
     * table as it is unless steps are added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
