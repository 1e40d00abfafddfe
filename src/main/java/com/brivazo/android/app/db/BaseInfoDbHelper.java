/*
 * Opens the base-info SQLite database through OrmLite and hands out DAOs for cities, districts and
 * blocks, each created on first use. The constructor copies the bundled file before anything opens
 * it. onCreate and onUpgrade only create tables that are missing, leaving existing tables and
 * their rows as they are.
 */
package com.brivazo.android.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 基础信息数据库(baseInfo.db): 城市、区域、板块. 文件可能事先从assets拷贝而来(BaseDataUtil), 否则在这里建表
 */
public class BaseInfoDbHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "baseInfo.db";

    /**
     * Raise this when adding an onUpgrade step.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<City, Long> cityDao;
    private Dao<District, Long> districtDao;
    private Dao<Block, Long> blockDao;

    /**
     * OpenHelperManager 通过这个构造方法创建
     */
    public BaseInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // 第一次打开之前拷贝预置的数据库, 之后BaseDataUtil.init不再拷贝
        BaseDataUtil.copyDbFromAssets(context);
    }

    /**
     * 应用内共用的实例(与OpenHelperManager.getHelper(context, BaseInfoDbHelper.class)相同)
     */
    public static BaseInfoDbHelper getHelper(Context context) {
        // OpenHelperManager counts the users of this shared instance, so each getHelper should be
        // matched by a release.
        return OpenHelperManager.getHelper(context, BaseInfoDbHelper.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // No migration steps: an upgrade only adds missing tables, so column changes to an
        // existing table are not applied.
        createTables(connectionSource);
    }

    private void createTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, City.class);
            TableUtils.createTableIfNotExists(connectionSource, District.class);
            TableUtils.createTableIfNotExists(connectionSource, Block.class);
        } catch (SQLException e) {
            // The failure is logged, not thrown, so the database still opens without the missing
            // tables.
            DevUtil.e(BaseInfoDbHelper.class.getName(), "Can't create database", e);
        }
    }

    /**
     * Synchronized so that threads asking at the same time get the same DAO, which stays cached
     * until close.
     */
    public synchronized Dao<City, Long> getCityDao() throws SQLException {
        if (cityDao == null) {
            cityDao = getDao(City.class);
        }
        return cityDao;
    }

    public synchronized Dao<District, Long> getDistrictDao() throws SQLException {
        if (districtDao == null) {
            districtDao = getDao(District.class);
        }
        return districtDao;
    }

    public synchronized Dao<Block, Long> getBlockDao() throws SQLException {
        if (blockDao == null) {
            blockDao = getDao(Block.class);
        }
        return blockDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared after closing so the next getter creates new DAOs rather than returning ones
        // made before the close.
        cityDao = null;
        districtDao = null;
        blockDao = null;
    }
}
