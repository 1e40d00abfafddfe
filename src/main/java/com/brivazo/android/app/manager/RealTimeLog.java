/*
 * Sends one usage event to the log server right away, away from the calling thread. sendLog starts
 * a new thread that builds a JSON body in three parts and POSTs it to Constant.getUrl(). The parts
 * are app info from getApp, device info from getDevice, and one usage entry holding network, user,
 * location, city and the log from getLogs. Failures are only printed: nothing is retried or
 * queued, and the caller gets no result.
 */
package com.brivazo.android.app.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.applog.thirds.NetWorkUtil;
import com.brivazo.android.applog.util.Constant;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;

public class RealTimeLog {
    /**
     * 实时日志
     *
     * @param context
     */
    public static void sendLog(final Context context, final String action, final String bp) {
        // Each call starts its own thread, because Android does not allow network I/O on the main
        // thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                //设置app
                jsonObject.put("app", getApp());
                //设置设备
                jsonObject.put("device", getDevice(context));
                //设置usages
                JSONArray usages = new JSONArray();
                // The usages array holds exactly one entry per call.
                JSONObject usage = new JSONObject();
                //设置ip
                usage.put("ip", NetWorkUtil.getIPAddress(context));
                //设置网络
                usage.put("net", NetWorkUtil.getNetWorkTypeStr(context));
                //设置uid
                if (BrivazoApp.getUser_2() != null) {
                    // The uid key is added only when a user is present; otherwise it is left out
                    // entirely.
                    usage.put("uid", BrivazoApp.getUser_2().getUserId());
                }
                //设置地理位置
                LatLng latLng = BrivazoApp.getInstance().getMyLocation();
                String geo = "";
                if (latLng != null) {
                    // Latitude and longitude are joined with "-", so 31.2 and 121.5 give
                    // "31.2-121.5"; geo is an empty string when no location is known.
                    geo = latLng.getLat() + "-" + latLng.getLng();
                }
                usage.put("geo", geo);
                //设置城市Id
                usage.put("ccid", BrivazoApp.getInstance().getCurrentCityId());
                //设置日志
                usage.put("logs", getLogs(action, bp));
                usages.add(usage);
                jsonObject.put("usages", usages);

                // Serialized once, so the logged text and the sent body are the same string.
                String logtext = jsonObject.toJSONString();
                DevUtil.v("RealTimeLog", "RealTimeLog:" + logtext);

                try {
                    URL url = new URL(Constant.getUrl());

                    // The connection is opened through the NBSInstrumentation wrapper.
                    HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    //设置连接超时为5秒
                    conn.setConnectTimeout(5000);
                    //设置请求类型为POST类型
                    conn.setRequestMethod("POST");
                    // setDoOutput must be true before a request body can be written.
                    conn.setDoOutput(true);
                    //设置请求头
                    conn.setRequestProperty("Content-Type", "application/json");
                    //设置请求长度
                    conn.setRequestProperty("Content-Length",""+logtext.getBytes().length);
                    //获得输出流，向服务器写入数据
                    conn.getOutputStream().write(logtext.getBytes());
                    // getResponseCode waits for the server's reply; only 200 is logged and any
                    // other code is ignored.
                    int response = conn.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        DevUtil.v("RealTimeLog","RealTimeLog:发送成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 获取log 格式
     *
     * @param action
     * @param bp
     * @return
     */
    private static JSONArray getLogs(String action, String bp) {
        // One-element array whose extend object carries bp and a fixed type of 1.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", action);
        JSONObject extend = new JSONObject();
        extend.put("bp", bp);
        extend.put("type", 1);
        jsonObject.put("extend", extend);
        jsonArray.add(jsonObject);
        return jsonArray;
    }

    /**
     * 获取device 格式
     *
     * @param context
     * @return
     */
    private static JSONObject getDevice(Context context) {
        // dvid is the device id and the MAC id joined together.
        JSONObject jsonObject = new JSONObject();
        //设置mac
        jsonObject.put("mac", PhoneInfoUtil.getLocalMacAddress(context));
        //设置设备ID
        jsonObject.put("dvid", PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId);
        //设置手机型号
        jsonObject.put("model", PhoneInfoUtil.Model);
        //设置系统版本
        jsonObject.put("os", PhoneInfoUtil.OSVer);
        return jsonObject;
    }

    /**
     * 获取app 格式
     *
     * @return
     */
    private static JSONObject getApp() {
        // Reads the app name, channel and version from PhoneInfoUtil's static fields.
        JSONObject jsonObject = new JSONObject();
        //设置app名称
        jsonObject.put("name", PhoneInfoUtil.AppName);
        //设置app渠道
        jsonObject.put("ch", PhoneInfoUtil.UmengChannel);
        //设置app版本
        jsonObject.put("ver", PhoneInfoUtil.VersionName);
        return jsonObject;
    }

}
