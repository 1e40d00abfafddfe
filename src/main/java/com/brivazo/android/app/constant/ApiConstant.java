/*
 * getApiHost reloads any saved custom host on each call, so callers need no setup step. If the app
 * class or its fields cannot be reached, reads yield nothing and every address falls back to the
 * system property.
 */
package com.brivazo.android.app.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Api的Host等常量
 * <p>
 * 基础host来自设置(Java系统属性 brivazo.api.host, 例如 http://127.0.0.1:8080);
 * 开发者页面保存的自定义host(BrivazoApp.API_HOST_CUSTOM)优先。
 * 主host = 基础host; 公共host = 基础host + "/common"; 微聊host = 基础host + "/chat"。
 * <p>
 * BrivazoApp的字段(API_HOST_CUSTOM, API_HOST_STATUS, applicationContext)按名字读写, 不在编译时引用
 * BrivazoApp: 它会把所有页面带进来, 而网络层(ApiClient和各个Api)要能先于页面单独编译和使用。
 */
public class ApiConstant {

    /** 基础host的设置名 */
    public static final String PROPERTY_API_HOST = "brivazo.api.host";

    /** 游客/微信登录时带上的登录密钥 */
    private static final String LOGIN_SECRET = "YOUR_LOGIN_SECRET";

    private static final String APP_CLASS = "com.brivazo.android.app.BrivazoApp";

    private static final String SP_NAME = "api_host";
    private static final String SP_KEY_HOST = "api_host_custom";

    /**
     * 主host
     */
    public static String getApiHost() {
        loadCustomHost();
        String custom = getCustomHost();
        if (!TextUtils.isEmpty(custom)) {
            return trimSlash(custom);
        }
        // With no custom host and no property set, this returns an empty string, and the derived
        // hosts are then just their paths, such as "/common".
        return trimSlash(System.getProperty(PROPERTY_API_HOST, ""));
    }

    /**
     * 公共host (城市、图片、推送回执等)
     */
    public static String getApiHostCommon() {
        return getApiHost() + "/common";
    }

    /**
     * 微聊host
     */
    public static String getApiHostWeiliao() {
        return getApiHost() + "/chat";
    }

    /**
     * 当前使用的host, 开发者页面显示和编辑
     */
    public static String getHostName() {
        return getApiHost();
    }

    /**
     * 网页里写登录Token的cookie域: 主host的主机名
     */
    public static String getCookieDomain() {
        String host = getApiHost();
        // An empty host gives an empty domain without parsing, and so does a value from which Uri
        // reads no host.
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String domain = Uri.parse(host).getHost();
        return domain == null ? "" : domain;
    }

    public static String getLoginSecret() {
        return LOGIN_SECRET;
    }

    /**
     * 保存开发者页面输入的host; 空字符串表示回到设置里的host
     */
    public static void saveApiHost(String host) {
        // Null and blank input both clear the custom host; the status field becomes 0 when cleared
        // and 1 when set, and loadCustomHost checks it.
        String custom = host == null ? "" : host.trim();
        setAppField("API_HOST_CUSTOM", custom);
        setAppField("API_HOST_STATUS", TextUtils.isEmpty(custom) ? 0 : 1);
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putString(SP_KEY_HOST, custom).commit();
        }
    }

    /**
     * 还没有自定义host时, 读出以前保存的(重启应用后生效)
     */
    private static void loadCustomHost() {
        Object status = getAppField("API_HOST_STATUS");
        // Once a custom host is known, by the status flag or by a non-empty field, the preferences
        // are not read again.
        if ((status instanceof Integer && (Integer) status != 0) || !TextUtils.isEmpty(getCustomHost())) {
            return;
        }
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        String saved = sp.getString(SP_KEY_HOST, "");
        if (!TextUtils.isEmpty(saved)) {
            setAppField("API_HOST_CUSTOM", saved);
            setAppField("API_HOST_STATUS", 1);
        }
    }

    private static String getCustomHost() {
        Object custom = getAppField("API_HOST_CUSTOM");
        return custom instanceof String ? (String) custom : "";
    }

    private static SharedPreferences getPreferences() {
        Object context = getAppField("applicationContext");
        // The application context is also read through reflection; without it there are no
        // preferences, so saving only sets the fields and loading does nothing.
        return context instanceof Context
                ? ((Context) context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) : null;
    }

    private static Object getAppField(String name) {
        try {
            return appField(name).get(null);
        } catch (Exception e) {
            // Any failure, such as a missing class or field, reads as null, so callers fall back
            // to their defaults.
            return null;
        }
    }

    private static void setAppField(String name, Object value) {
        try {
            appField(name).set(null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Field appField(String name) throws ClassNotFoundException, NoSuchFieldException {
        // getField finds only public fields, and get and set pass null, so all three names must be
        // public static fields of that class.
        return Class.forName(APP_CLASS).getField(name);
    }

    private static String trimSlash(String host) {
        // Removes every trailing slash, so "host//" becomes "host" and appending "/common" never
        // gives a double slash.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
