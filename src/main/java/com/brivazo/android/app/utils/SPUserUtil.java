/*
 * Wraps one private SharedPreferences file of user data behind a per-application singleton. It
 * offers typed getters and setters, stores objects and lists as fastjson JSON, and can empty the
 * whole file. Every write uses commit, which saves synchronously on the calling thread.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 与当前用户相关的本地存储(SharedPreferences), 退出登录时由clearAllInfo整体清除
 */
public class SPUserUtil {

    private static final String SP_NAME = "sp_user_info";

    private static final String SP_KEY_CONTACT_TELEPHONE = "contact_telephone_number";
    private static final String SP_KEY_GUIDED = "SP_IS_GUIDED";

    private static SPUserUtil instance;

    private final Context app;

    private final SharedPreferences sp;

    private SPUserUtil(Context app) {
        this.app = app;
        sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** One per application: a new application (a new process, or a new test) gets its own. */
    public static synchronized SPUserUtil getInstance(Context context) {
        // The application context is kept so the singleton never holds an Activity. A context
        // whose getApplicationContext returns null is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Identity comparison: a different application object gets a fresh instance bound to its
        // own preferences.
        if (instance == null || instance.app != app) {
            instance = new SPUserUtil(app);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void putInteger(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    /**
     * 以JSON保存的对象; 没有或解析失败时为null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Bad JSON or a type mismatch is printed and turned into null, so callers cannot tell
            // it apart from a missing key.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putObject(String key, Object value) {
        // A null value stores null, which SharedPreferences treats as removing the key, so
        // getObject then returns null.
        putString(key, value == null ? null : JSON.toJSONString(value));
    }

    /**
     * 以JSON数组保存的列表; 没有或解析失败时为null
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Same null-on-failure rule as getObject, applied to a JSON array.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存用户咨询时填写的电话
     */
    public void setContactTelephoneNumber(String telephone) {
        putString(SP_KEY_CONTACT_TELEPHONE, telephone);
    }

    /**
     * 标记用户已走完引导
     */
    public void setGuided(Context context) {
        putBoolean(SP_KEY_GUIDED, true);
    }

    /**
     * 清除所有用户信息
     */
    public void clearAllInfo() {
        // Removes every key in this file, including the guide flag and the saved contact phone,
        // not just login data.
        sp.edit().clear().commit();
    }
}
