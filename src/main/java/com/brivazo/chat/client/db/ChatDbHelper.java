/*
 * Opens the per-account SQLite database through ORMLite and keeps one shared helper. getHelper
 * names the database after the logged-in user id, falling back to "chat". It replaces the shared
 * helper when that name changes, so DAOs built after an account switch use the new user's file.
 * onCreate makes the friend, message, conversation and group tables, and onUpgrade adds columns
 * step by step up to version 9 while recording the version it started from. getDao caches DAOs by
 * class simple name, and close() clears the shared instance so the next getHelper call opens a
 * fresh helper.
 */
package com.brivazo.chat.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.ChatClient;
import com.brivazo.chat.client.model.Conversation;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Group;
import com.brivazo.chat.client.model.Message;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ChatDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DEFAULT_DB_NAME = "chat";

    /**
     * Raising this number makes onUpgrade run for existing files; each new step needs a matching
     * "oldVersion <" block there.
     */
    private static final int DATABASE_VERSION = 9;
    /**
     * Shared helper handed out by getHelper; close() resets it to null.
     */
    private static ChatDbHelper instance = null;
    /**
     * DAO cache keyed by simple class name and filled by getDao.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    /**
     * Database file name, which getHelper compares with the current user id to detect an account
     * switch.
     */
    private String mName;

    /**
     * Version the file had before the last upgrade; stays 0 when onUpgrade has not run on this
     * helper.
     */
    private int oldVersion;

    /**
     * This is the Android constructor.
     */
    public ChatDbHelper(Context context) {
        super(context, DEFAULT_DB_NAME, null, DATABASE_VERSION);
        mName = "chat";
    }

    public ChatDbHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        mName = dbName;
    }

    /**
     * Synchronized so two threads cannot both build a helper at once. Example: signed in as 1001,
     * the helper uses database "1001". After switching to 1002, the old helper is closed and a new
     * one opens "1002".
     */
    public static synchronized ChatDbHelper getHelper(Context context) {
        if (instance == null) {
            if (!TextUtils.isEmpty(ChatClient.getUserId())) {
                instance = new ChatDbHelper(context, ChatClient.getUserId());
            } else {
                instance = new ChatDbHelper(context);
            }
        } else {
            // 切换账号数据库名字不一样时候，重新建立数据库对象
            if (!TextUtils.isEmpty(ChatClient.getUserId())) {
                if (!instance.getChatDbName().equals(ChatClient.getUserId())) {
                    // close() also sets instance to null, just before it is reassigned below.
                    instance.close();
                    instance = new ChatDbHelper(context, ChatClient.getUserId());
                }
            } else {
                // With no user id, a helper is replaced only if it is not already on "chat".
                if (!instance.getChatDbName().equals(DEFAULT_DB_NAME)) {
                    instance = new ChatDbHelper(context);
                }
            }
        }
        return instance;
    }

    public static void loginOutChatDB() {
        // close() also sets instance to null, so the next getHelper call builds a new helper.
        if (instance != null && instance.isOpen()) {
            instance.close();
        }
    }

    /**
     * com.brivazo.chat.client - get to chat db name
     * 
     * @return
     */
    public String getChatDbName() {
        return mName;
    }

    /**
     * com.brivazo.chat.client - get to db old version
     * 
     * @return
     */
    public int getOldVersion() {
        return oldVersion;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists leaves existing tables alone. Errors are logged, not thrown, so
        // the helper still opens.
        try {
            DevUtil.i(ChatDbHelper.class.getName(), "onCreate");
            TableUtils.createTableIfNotExists(connectionSource, Friend.class);
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
            TableUtils.createTableIfNotExists(connectionSource, Conversation.class);
            TableUtils.createTableIfNotExists(connectionSource, Group.class);
        } catch (Exception e) {
            DevUtil.e(ChatDbHelper.class.getName(), "Can't create database", e);
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        // Kept so callers can learn, through getOldVersion, which version the file came from.
        this.oldVersion = oldVersion;
        try {
            DevUtil.i(ChatDbHelper.class.getName(), "onUpgrade");
            // Each step runs when the stored version is below its number, so an install at version
            // 6 runs steps 7, 8 and 9 in order. Each ALTER statement is run on its own, so a failed
            // statement is logged and the remaining ones still run.
            if (oldVersion < 2) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'demandType' INTEGER;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

            if (oldVersion < 3) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'status' INTEGER;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

            if (oldVersion < 4) {
                // Files below version 4 get the group table here, since onCreate runs only for new
                // files.
                TableUtils.createTableIfNotExists(connectionSource, Group.class);

                String conversationSql = "ALTER TABLE 'conversation' ADD COLUMN 'groupId' INTEGER;";
                executeUpgradeSql(getDao(Conversation.class), conversationSql);

                String messageSql = "ALTER TABLE 'message' ADD COLUMN 'groupId' INTEGER;";
                executeUpgradeSql(getDao(Message.class), messageSql);
            }

            if (oldVersion < 5) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'source' INTEGER;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

            if (oldVersion < 6) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'isShow' INTEGER DEFAULT 1;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

            if (oldVersion < 7) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'lastWechatAt' INTEGER;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

            if (oldVersion < 8) {
                String sql = "ALTER TABLE 'conversation' ADD COLUMN 'toTopTime' INTEGER DEFAULT 0;";
                executeUpgradeSql(getDao(Conversation.class), sql);
            }

            if (oldVersion < 9) {
                String sql = "ALTER TABLE 'friend' ADD COLUMN 'cityId' INTEGER DEFAULT 1;";
                executeUpgradeSql(getDao(Friend.class), sql);
            }

        } catch (Exception e) {
            DevUtil.e(ChatDbHelper.class.getName(), "Can't update databases", e);
            e.printStackTrace();
        }
    }

    /**
     * Runs one raw statement through the given DAO. The DAO is only the channel; the table comes
     * from the SQL text.
     */
    private void executeUpgradeSql(Dao dao, String sql) {
        try {
            dao.executeRaw(sql);
        } catch (Exception e) {
            DevUtil.e(ChatDbHelper.class.getName(), "Can't update databases", e);
            e.printStackTrace();
        }
    }

    /**
     * com.brivazo.chat.client - Returns the Database Access Object (DAO) for the given class.
     * It will create it or just give the cached value.
     * 
     * @param clazz
     * @return
     * @throws SQLException
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // A cached DAO is reused; otherwise ORMLite's DAO is fetched and cached, so each class
        // gets one DAO per helper.
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * com.brivazo.chat.client - Close the database connections and drop the shared instance.
     * 
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#close()
     */
    @Override
    public void close() {
        // Closes the connections first, then drops the shared reference so getHelper will not hand
        // out this closed helper.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
        instance = null;
    }

}
