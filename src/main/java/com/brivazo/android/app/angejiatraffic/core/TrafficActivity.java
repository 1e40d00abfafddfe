/*
 * Activity base that logs a traffic entry through TrafficRobot on every pause, tagged with the
 * class name, and then keeps the local class name in lastPageKey.
 */
package com.brivazo.android.app.angejiatraffic.core;

import android.support.v7.app.ActionBarActivity;

import com.brivazo.android.app.angejiatraffic.tools.TrafficRobot;

/*
 * 流量记录 Activity
 */
public class TrafficActivity extends ActionBarActivity {
    protected String lastPageKey;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logged as an end point, and before lastPageKey is overwritten.
        updateTraffic(getLocalClassName() + "@onPause", true);
        lastPageKey = getLocalClassName();
    }

    protected void updateTraffic(String logTag, boolean isEndPoint) {
        TrafficRobot.logTraffic(this.getClass().getSimpleName(), logTag, isEndPoint);
    }
}
