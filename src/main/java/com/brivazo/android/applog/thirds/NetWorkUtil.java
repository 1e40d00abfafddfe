/*
 * Gives a log entry its network kind and local IP text. The IP comes from Wi-Fi state when the
 * active network is Wi-Fi and connected. Otherwise, or when that read fails, it comes from
 * NetworkUtil's scan of the interfaces.
 */
package com.brivazo.android.applog.thirds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivazo.android.commonutils.network.NetworkUtil;

/**
 * The network of a log entry: its kind and this device's address on it.
 */
public class NetWorkUtil {

    /**
     * On Wi-Fi the address Wi-Fi gave this device, otherwise the first IPv4 address of any
     * interface that is not loopback; "" when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
                // An address of 0 means Wi-Fi reports none, so the code falls through to the
                // interface scan.
                if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                    int ip = wifiInfo.getIpAddress();
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
        } catch (Exception e) {
            // fall back to the interfaces
        }
        // A null from NetworkUtil becomes "", so this method never returns null.
        String ip = NetworkUtil.getLocalIpAddress();
        return ip == null ? "" : ip;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" or "NONE", as NetworkUtil gives it.
     */
    public static String getNetWorkTypeStr(Context context) {
        return NetworkUtil.getNetWorkTypeStr(context);
    }
}
