/*
 * Builds one JSON action-log payload from three parts: app identity, device identity, and a single
 * usage entry. The usage entry holds network, user, location and city data. It also holds one log
 * record per AppInfo in the set, each tagged with the action name and the current time.
 * PhoneInfoUtil static fields and BrivazoApp state are read at call time, so they should be filled
 * before this is called.
 */
package com.brivazo.android.app.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.AppInfo;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.applog.thirds.NetWorkUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;

import java.util.Iterator;
import java.util.Set;

public class MyAppListUtil {
    
    public static String toActionLogString(Context mContext, Set<AppInfo> appList, String acitonName) {
        JSONObject appObj = new JSONObject();
        appObj.put("app", getApp());
        appObj.put("device", getDevice(mContext));
        
        
        // The usages array always holds exactly one entry.
        JSONArray usages = new JSONArray();
        
        JSONObject usage = new JSONObject();
        
        usage.put("ip", NetWorkUtil.getIPAddress(mContext));
        usage.put("net", NetWorkUtil.getNetWorkTypeStr(mContext));

        // With no logged-in user, the "uid" key is left out entirely rather than set to null.
        if (BrivazoApp.getUser_2() != null) {
            usage.put("uid", BrivazoApp.getUser_2().getUserId());
        }
        
        LatLng latLng = BrivazoApp.getInstance().getMyLocation();
        String geo = "";

        // Without a known location, "geo" is still present as "", so the key always exists.
        if (latLng != null) {
            geo = latLng.getLat() + "-" + latLng.getLng();
        }
        usage.put("geo", geo);
        
        usage.put("ccid", BrivazoApp.getInstance().getCurrentCityId());
        
        usage.put("logs", getLogs(appList, acitonName));
        
        usages.add(usage);
        
        appObj.put("usages", usages);
        
        return appObj.toJSONString();
    }
    
    private static JSONArray getLogs(Set<AppInfo> appList, String acitonName) {

        JSONArray logs = new JSONArray();

        Iterator<AppInfo> appIterator = appList.iterator();

        while (appIterator.hasNext()) {
            AppInfo appInfo = appIterator.next();
            JSONObject log = new JSONObject();
            log.put("action", acitonName);
            // clickTime is whole seconds as a string, e.g. 12345678 ms gives "12345"; each record
            // reads the clock separately.
            log.put("clickTime", "" + (System.currentTimeMillis() / 1000));
            // The AppInfo object is nested under "extend" and serialised by fastjson with the rest
            // of the payload.
            log.put("extend", appInfo);
            logs.add(log);
        }
        
        return logs;
    }
    
    private static JSONObject getDevice(Context mContext) {
        JSONObject device = new JSONObject();
        device.put("mac", PhoneInfoUtil.getLocalMacAddress(mContext));
        // The device ID and MAC id are joined with no separator.
        device.put("dvid", PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId);
        device.put("model", PhoneInfoUtil.Model);
        device.put("os", PhoneInfoUtil.OSVer);
        
        return device;
    }
    
    private static JSONObject getApp() {
        JSONObject app = new JSONObject();
        app.put("name", PhoneInfoUtil.AppName);
        app.put("ch", PhoneInfoUtil.UmengChannel);
        app.put("ver", PhoneInfoUtil.VersionName);
        
        return app;
    }
}
