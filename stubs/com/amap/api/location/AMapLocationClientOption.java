// Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK; only the
// members the app calls. Written from its callers.
package com.amap.api.location;

/**
 * How AMapLocationClient locates: once, or again every interval milliseconds (2000 by default).
 * The mode, address, wifi scan and mock settings change nothing for the set position this stand-in
 * reports; they are kept so the client can be configured as on a phone.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only two modes in this stub; the SDK's enum also has Device_Sensors.
         */
        Battery_Saving, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean wifiActiveScan = true;
    private boolean mockEnable;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Package-private here, while the SDK's option makes isOnceLocation and getInterval public.
     */
    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }
}
