/*
 * Wraps one private SharedPreferences file for the app. Plain values go straight through. Objects
 * and lists are written as fastjson text under a key and parsed back on read. When that text is
 * missing or broken, a read gives null or an empty list rather than throwing. Every write commits
 * before returning.
 */
package com.brivazo.android.commonutils.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: strings and flags, and objects or lists kept as JSON.
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "brivazo_prefs";

    private static SharedPreferencesHelper instance;

    private final Context app;

    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The instance is rebuilt whenever a different application context comes in, so the shared
        // instance always uses the latest caller's application context.
        if (instance == null || instance.app != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored when this returns, at the cost of
        // blocking the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * The object kept under key, or null when there is none or it does not parse.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        // A null value is stored as a null string, which SharedPreferences treats as removing the
        // key; getObject then returns null.
        putString(key, value == null ? null : JSON.toJSONString(value));
    }

    /**
     * The list kept under key, or an empty list (callers add to it and adapt it) when there is none or it does not parse.
     */
    public <T> List<T> getArray(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return new ArrayList<T>();
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            // Guards against parseArray returning null, so callers can always add to the result.
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }

    public <T> void putArray(String key, List<T> list) {
        putString(key, list == null ? null : JSON.toJSONString(list));
    }
}
