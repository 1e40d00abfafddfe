// Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK; only the
// members the app calls. Written from its callers.
package com.amap.api.location;

/**
 * Receives each result of AMapLocationClient on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
