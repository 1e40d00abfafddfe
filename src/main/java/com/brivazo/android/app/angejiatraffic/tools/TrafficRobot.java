/*
 * Charges the app's network bytes to pages: each logTraffic call puts everything sent and received
 * since the previous call, on any page, on the given key. State is static and shared, and the
 * method is synchronized, so two callers never take the same delta.
 */
package com.brivazo.android.app.angejiatraffic.tools;

import android.net.TrafficStats;
import android.os.Process;

import com.brivazo.android.commonutils.common.DevUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 流量记录: 把应用收发的字节数按页面累计. 每次记录时, 自上次记录以来的流量算到该页面上;
 * 到达页面的结束点(isEndPoint)时输出该页面的累计流量
 */
public class TrafficRobot {

    private static final String TAG = "traffic";

    private static long lastBytes = -1;

    private static final Map<String, Long> pageBytes = new HashMap<String, Long>();

    public static synchronized void logTraffic(String pageKey, String logTag, boolean isEndPoint) {
        long now = currentBytes();
        if (now < 0) {
            // 设备不支持流量统计
            return;
        }
        // The first supported call only sets the baseline and adds 0; a reading lower than the
        // last one also counts as 0 instead of going negative.
        long delta = lastBytes < 0 ? 0 : Math.max(0, now - lastBytes);
        lastBytes = now;

        Long sum = pageBytes.get(pageKey);
        long total = (sum == null ? 0 : sum) + delta;
        pageBytes.put(pageKey, total);

        DevUtil.v(TAG, logTag + " +" + delta + "B");
        if (isEndPoint) {
            // Logging the total does not reset it, so a page's sum keeps growing over later
            // visits.
            DevUtil.d(TAG, pageKey + " total " + total + "B");
        }
    }

    /**
     * 应用(uid)收发的总字节数, 不支持时为负数
     */
    private static long currentBytes() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return -1;
        }
        return rx + tx;
    }
}
